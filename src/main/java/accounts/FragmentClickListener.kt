/*
 * A click listener whose action code picks the behaviour: 0 calls resetAndDismiss on an
 * AccountsDialog, and anything else asks IntentFactory for an intent to the feedback address from
 * an InquiryConfigFragment. A wrong fragment type throws ClassCastException.
 */
package accounts

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import intents.IntentFactory
import jp.telnovik.smpapp.ejje.ui.InquiryConfigFragment

class FragmentClickListener(
    private val fragment: Fragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> (fragment as AccountsDialog).resetAndDismiss()
            else -> {
                val f = fragment as InquiryConfigFragment
                val intent = IntentFactory.create(f, "https://help.example/feedback")
                // The clicked view is hidden when no intent can be built, and it must not be null.
                view!!.isVisible = intent != null
                if (intent != null) {
                    f.startActivity(intent)
                }
            }
        }
    }
}
