/*
 * Base class that ties each screen to its host activity. onAttach and onDetach bound the
 * callback's lifetime. onResume and notifyResultReceived push the screen's toolbar info into a
 * FooterSpec that the activity shares with its other screens.
 */
package app.ui.listeners

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import viewmodel.FooterSpec

/**
 * Base of the app's screens: keeps the host activity as its callback and hands the screen's
 * toolbar info to the activity's FooterSpec.
 */
abstract class BaseFragment : Fragment() {
    /**
     * The host activity while attached, null otherwise.
     */
    @JvmField
    var callback: CopyCallback? = null

    /**
     * Scoped to the activity, so all screens of one activity update one FooterSpec.
     */
    private val footerSpec by activityViewModels<FooterSpec>()

    /**
     * The toolbar info of this screen; null leaves the toolbar as it is.
     */
    open fun getActionBarConfig(): FooterSpec.FooterInfo? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a CopyCallback leaves callback null rather than failing.
        callback = context as? CopyCallback
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onResume() {
        super.onResume()
        updateActionBar()
    }

    fun updateActionBar() {
        // A null config skips the update, so the toolbar keeps whatever info it showed before.
        getActionBarConfig()?.let { footerSpec.update(it) }
    }

    /**
     * Called once a child screen has closed: this screen's toolbar info is shown again.
     */
    fun notifyResultReceived() {
        updateActionBar()
    }

    /**
     * Shows this fragment in the given container of the fragment manager, in place of the one
     * there.
     */
    fun show(containerId: () -> Int, fragmentManager: FragmentManager, tag: String) {
        // containerId is evaluated at call time; commit runs the replace asynchronously, so the
        // fragment is not yet added when show returns.
        fragmentManager.beginTransaction().replace(containerId(), this, tag).commit()
    }
}
