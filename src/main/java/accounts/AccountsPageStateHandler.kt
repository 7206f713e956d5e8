/*
 * Enables both Google buttons of an accounts page when the observed value is non-null and disables
 * them on null; a button absent from the view is skipped.
 */
package accounts

import android.view.View
import jp.telnovik.smpapp.ejje.R

/**
 * The Google buttons of a page work only while a nonce session is there.
 */
class AccountsPageStateHandler(
    private val fragment: AccountsPageFragment,
    private val view: View
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        for (id in intArrayOf(R.id.sign_in_with_google, R.id.sign_up_with_google)) {
            view.findViewById<View?>(id)?.isEnabled = value != null
        }
    }
}
