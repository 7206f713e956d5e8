/*
 * On click, asks IntentFactory for a feedback form intent; with none the clicked view is hidden
 * and nothing starts, otherwise the view stays visible and the activity starts.
 */
package app.ui.listeners

import android.view.View

import intents.IntentFactory
import jp.telnovik.smpapp.ejje.ui.InquiryConfigFragment

class FeedbackFormClickListener(val fragment: InquiryConfigFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val feedbackIntent = IntentFactory.create(fragment, "https://forms.example/feedback")
        view!!.visibility = if (feedbackIntent == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (feedbackIntent == null) {
            return
        }
        fragment.startActivity(feedbackIntent)
    }
}
