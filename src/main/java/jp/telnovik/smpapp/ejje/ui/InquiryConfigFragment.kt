/*
 * Shows the inquiry menu and keeps the account-deletion row in step with the login status held in
 * the activity-wide DiagnosticTestViewModel. A child screen opened from a row closes either on
 * back or when a result arrives in onActivityResult. Both paths pop the child back stack, clear
 * childScreenShown and call notifyResultReceived, so the shared flag matches what is on screen.
 */
package jp.telnovik.smpapp.ejje.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import accounts.FragmentClickListener
import app.binding.AbstractSettingsBinding
import app.ui.listeners.ActionClickListener2
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.FeedbackFormClickListener
import app.ui.listeners.FunctionObserver
import app.ui.listeners.LoginCheckHandler
import jp.telnovik.smpapp.ejje.R
import viewmodel.DiagnosticTestViewModel
import viewmodel.FooterSpec

/**
 * Inquiry: the help desk's feedback page, the feedback form and, for a member, account deletion.
 */
class InquiryConfigFragment : BackNavigationFragment<ConfigFragment.ConfigCallback>(), BackHandler {

    /**
     * Set in onCreateView; updateAccountDeletionVisibility reads it, so it must not run before the
     * view is created.
     */
    lateinit var binding: AbstractSettingsBinding

    /**
     * activityViewModels returns a Lazy, so the model is reached through .value; it is the same
     * instance other fragments of the activity get.
     */
    val viewModel = activityViewModels<DiagnosticTestViewModel>()

    override fun getActionBarConfig() =
        FooterSpec.FooterInfo(R.string.config_inquiry, type = FooterSpec.FooterType.CONFIG)

    /**
     * Back closes the account-deletion child when it is shown, else this screen. Always consumed.
     */
    override fun onBackPressed(): Boolean {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            // Cleared after the pop so that anything watching childScreenShown sees the child as
            // gone.
            viewModel.value.childScreenShown.value = false
            notifyResultReceived()
        } else {
            // With no child on the stack, back leaves this screen itself.
            finishWithResult()
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result, whatever its request code, closes an open child; with no child, only
        // notifyResultReceived runs.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            viewModel.value.childScreenShown.value = false
        }
        notifyResultReceived()
    }

    /**
     * Only a member has an account to delete.
     */
    fun updateAccountDeletionVisibility() {
        // A null status counts as not logged in, so the row stays hidden until a status with
        // isLogin true arrives.
        binding.accountDeletionView.isVisible = viewModel.value.status.value?.isLogin == true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_config_inquiry, container, false)
        binding.inquiryView.setOnClickListener(FragmentClickListener(this, 1))
        binding.feedbackView.setOnClickListener(FeedbackFormClickListener(this))
        binding.accountDeletionView.setOnClickListener(ActionClickListener2(this, 0))
        // Observing with viewLifecycleOwner ties the updates to this view and stops them when it
        // is destroyed; each status change goes to LoginCheckHandler.
        viewModel.value.status.observe(viewLifecycleOwner, FunctionObserver(LoginCheckHandler(this)))
        setHasOptionsMenu(true)
        return binding.root
    }
}
