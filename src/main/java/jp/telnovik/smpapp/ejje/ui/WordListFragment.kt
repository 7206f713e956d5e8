/*
 * Hosts the word list tab as a frame for one of two children, the folder list or the guest list,
 * tagged folderList and guest. Existing children are picked up from the child fragment manager at
 * view creation. After that, each login status from the shared view model goes to
 * LoginStateCallback, which chooses the child. Back is handled only by an attached folder list.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.binding.FrameBindingBase
import jp.telnovik.smpapp.ejje.R
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.CopyCallback
import app.ui.listeners.LoginStateCallback
import speaker.AnalyticsLogger
import viewmodel.DiagnosticTestViewModel
import viewmodel.FooterSpec

/**
 * Hosts either the folder list or the guest list as its child, picked again each time the login
 * status changes.
 */
class WordListFragment : BackNavigationFragment<WordListFragment.WordListCallback>(),
    BackHandler {

    private lateinit var binding: FrameBindingBase

    var folderFragment: FolderListFragment? = null

    var guestFragment: GuestWordListFragment? = null

    private val viewModel: DiagnosticTestViewModel by activityViewModels()

    /**
     * Host callback for this screen; GuestWordListFragment and WordListSearchFragment declare it
     * too.
     */
    interface WordListCallback : CopyCallback {
        fun onBackPressed2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_wordlist,
            container,
            false
        )

        // The casts are nullable, so a missing tag gives null, but a fragment of another type
        // under either tag would throw.
        if (isAdded) {
            folderFragment = childFragmentManager.findFragmentByTag("folderList") as FolderListFragment?
            guestFragment = childFragmentManager.findFragmentByTag("guest") as GuestWordListFragment?
        }
        // Every login status picks the child again; the one already shown is kept.
        viewModel.status.observe(viewLifecycleOwner) { LoginStateCallback(this, 1).invoke(it) }
        return binding.root
    }

    /**
     * A guest child, or no child at all, gives false and leaves back to the host; an attached
     * folder list decides through navigateBack.
     */
    override fun onBackPressed(): Boolean {
        return if(folderFragment?.isAdded == true) {
            folderFragment?.navigateBack() ?: false
        } else {
            false
        }
    }
}
