/*
 * Base for config menus that host at most one child screen at a time, in a container the subclass
 * names. showChild adds a child only when none is found under the tag and gives it a "REQUEST"
 * argument of 3. A finished child comes back through onActivityResult, which removes it and
 * notifies the result.
 */
package jp.telnovik.smpapp.ejje.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import jp.telnovik.smpapp.ejje.R
import viewmodel.FooterSpec

/**
 * The config menus (guest and member): a chosen item shows in the child container under the tag
 * "child" until it finishes.
 */
abstract class ConfigMenuFragment : BackNavigationFragment<ConfigFragment.ConfigCallback>(), BackHandler {

    /** The id of the container the child shows in. */
    abstract fun childContainerId(): Int

    override fun getActionBarConfig() =
        FooterSpec.FooterInfo(R.string.footer_config_title, type = FooterSpec.FooterType.CONFIG)

    /**
     * With a child shown, back goes to it and is consumed; otherwise it is not consumed.
     */
    override fun onBackPressed(): Boolean {
        val child = childFragmentManager.findFragmentByTag("child")
        if (child != null && child.isAdded) {
            (child as? BackHandler)?.onBackPressed()
            // The press is consumed even when the child is no BackHandler, so it never reaches the
            // activity while a child is attached.
            return true
        }
        return false
    }

    /**
     * A child that finished is removed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request or result code, removes the child.
        showChild(null)
    }

    /**
     * Shows the fragment as the child, or with null removes the child shown.
     */
    fun showChild(fragment: Fragment?) {
        val child = childFragmentManager.findFragmentByTag("child")
        if (fragment == null) {
            child?.let { childFragmentManager.beginTransaction().remove(it).commit() }
            notifyResultReceived()
        } else if (child == null) {
            fragment.arguments = Bundle().apply { putInt("REQUEST", 3) }
            childFragmentManager.beginTransaction().add(childContainerId(), fragment, "child").commit()
        }
    }
}
