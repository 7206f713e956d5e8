/*
 * Hosts the settings screen, whose single child under the tag "child" is a user settings fragment
 * when logged in and a guest one otherwise. A child that survives recreation is picked up at view
 * creation. After that, every value from the shared view model's results builds a new child from
 * the login state stored in DBProvider, logs the matching screen event, updates the footer through
 * the callback and shows the child in the frame. Back and Home are forwarded to whichever stored
 * child is attached.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.FrameBaseBinding
import jp.telnovik.smpapp.ejje.R
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.CopyCallback
import speaker.AnalyticsLogger
import viewmodel.DiagnosticTestViewModel
import viewmodel.FooterSpec

class ConfigFragment : BackNavigationFragment<ConfigFragment.ConfigCallback>(),
    BackHandler {

    private lateinit var binding: FrameBaseBinding

    /**
     * The child last shown of each kind, restored at view creation or set when the login state
     * picks it.
     */
    var folderFragment: GuestConfigFragment? = null
    var listFragment: ConfigUserFragment? = null

    private val viewModel: DiagnosticTestViewModel by activityViewModels()

    /**
     * Host callback for this screen; AboutFragment and LicenceFragment also declare it as their
     * callback type.
     */
    interface ConfigCallback : CopyCallback {
        fun onBackPressed2()

        fun showAccounts()
    }

    /**
     * The guest child is checked first, and its own result is returned. When neither child is
     * attached the result is false, which leaves back to the host.
     */
    override fun onBackPressed(): Boolean {
        if (folderFragment?.isAdded == true) {
            return folderFragment?.onBackPressed() ?: false
        }
        if (listFragment?.isAdded == true) {
            return listFragment?.onBackPressed() ?: false
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_config,
            container,
            false
        )

        (childFragmentManager.findFragmentByTag("child")).let {
            // The screen event is logged on each view creation, whether or not a child was found.
            // A child of neither type leaves both fields as they were.
            AnalyticsLogger.logScreenEvent(context, "setting.top")

            if (it is GuestConfigFragment) {
                folderFragment = it
            } else if (it is ConfigUserFragment) {
                listFragment = it
            }
        }

        viewModel.results.observe(
            viewLifecycleOwner, Observer {
                // The login state is read fresh on each emission; the emitted value itself is not
                // used.
                val loginState = DBProvider.getInstance(requireContext()).loginState
                val nextFragment =
                    if (loginState.isLoggedIn()) {
                        ConfigUserFragment()
                    } else GuestConfigFragment()

                AnalyticsLogger.logScreenEvent(
                    context,
                    if(loginState.isLoggedIn()) {
                        MenuKeys.KEY_SETTING
                    } else {
                        MenuKeys.KEY_SETTING_UWL
                    }
                )

                (callback as? FooterSpec)?.setActionBarConfig(nextFragment, "child", isFirst = false)
                // Only the field for the new kind of child is set; the other field keeps its old
                // reference, which onBackPressed skips through its isAdded check.
                if (nextFragment is ConfigUserFragment) listFragment = nextFragment else folderFragment = nextFragment as GuestConfigFragment
                // The child is shown under the same tag that view creation looks up, so it is
                // found again after recreation.
                nextFragment.show({ binding.frameLayout.id }, childFragmentManager, "child")
            }
        )
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home calls onBackPressed on each attached child and returns true even when neither is
        // attached.
        if (item.itemId == android.R.id.home) {
            listFragment?.let {
                if (it.isAdded) {
                    it.onBackPressed()
                }
            }

            folderFragment?.let {
                if (it.isAdded) {
                    it.onBackPressed()
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
