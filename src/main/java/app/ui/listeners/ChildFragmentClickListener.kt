/*
 * Shows an AboutFragment in the guest config screen's child frame, reusing the child already
 * tagged "child" if there is one. Nothing is added while that child is attached, and the
 * transaction is not put on the back stack.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View

import androidx.fragment.app.commit

import jp.telnovik.smpapp.ejje.ui.AboutFragment
import jp.telnovik.smpapp.ejje.ui.GuestConfigFragment

class ChildFragmentClickListener(val fragment: GuestConfigFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // host keeps the listener's fragment, because the local variable below shadows the
        // property.
        val host = fragment
        var fragment = host.childFragmentManager.findFragmentByTag("child")
        if (fragment == null) {
            fragment = AboutFragment()
            fragment.arguments = Bundle().apply {
                putInt("REQUEST", 2)
            }
        }
        if (!fragment.isAdded) {
            val fragmentManager = host.childFragmentManager
            fragmentManager.commit {
                add(host.binding.childFragmentFrame.id, fragment, "child")
            }
        }
    }
}
