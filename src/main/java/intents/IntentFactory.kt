/*
 * Returns a VIEW intent for a URL, or null, so callers start it only when some activity resolves
 * it.
 */
package intents

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

object IntentFactory {
    /**
     * A VIEW intent for the url, or null when the fragment is detached or no app can open it.
     */
    @JvmStatic
    fun create(fragment: Fragment, url: String): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A fragment with no context returns null before resolution is tried.
        val packageManager = fragment.context?.packageManager ?: return null
        return if (intent.resolveActivity(packageManager) != null) intent else null
    }
}
