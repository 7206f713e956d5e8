/*
 * Click handler that opens the About screen inside the configuration screen's own container,
 * reusing an existing child when there is one.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View
import jp.telnovik.smpapp.ejje.ui.AboutFragment
import jp.telnovik.smpapp.ejje.ui.ConfigUserFragment

/**
 * OnClick listener that shows the nested [AboutFragment]
 */
class ConfigUserAboutClickListener(private val fragment: ConfigUserFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        // An existing "child" fragment wins; a new AboutFragment is created with REQUEST set to 2.
        val child = fragment.childFragmentManager.findFragmentByTag("child") ?:
        AboutFragment().apply {
            arguments = Bundle().also {
                it.putInt("REQUEST", 2)
            }
        }
        // Adding only when not attached keeps repeated taps from stacking fragments.
        if (!child.isAdded) {
            // The lookup uses the same "child" tag, so a later tap finds this fragment.
            fragment.childFragmentManager.beginTransaction().add(fragment.binding.containerLayout.id, child, "child").commit()
        }
    }
}
