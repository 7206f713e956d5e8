package app.ui.listeners

import intents.IntentFactory
import jp.telnovik.smpapp.ejje.ui.CopyrightsFragment

/**
 * Opens a copyright's link, when some app can.
 */
class CopyrightLinkCallback(private val fragment: CopyrightsFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        IntentFactory.create(fragment, url)?.let { fragment.startActivity(it) }
    }
}
