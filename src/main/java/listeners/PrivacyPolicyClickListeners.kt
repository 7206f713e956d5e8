/*
 * Each listener writes one PolicyState into the view model held by the privacy policy dialog
 * fragment, so the change reaches whatever observes privacyPolicyState; the listeners themselves
 * neither dismiss nor show a dialog.
 */
package listeners

import android.content.DialogInterface
import history.HistoryViewModel.PolicyState
import jp.telnovik.smpapp.ejje.ui.dialog.PrivacyPolicyAlertDialogFragment

/**
 * The buttons of the privacy policy dialogs: accepting moves the state to AGREED, denying asks
 * again with the dialog that offers only acceptance (FORCE).
 */
class RequireAcceptClickListener(private val fragment: PrivacyPolicyAlertDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewModel.privacyPolicyState.value = PolicyState.AGREED
    }
}

class RequireDenyClickListener(private val fragment: PrivacyPolicyAlertDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The listener sets FORCE rather than dismissing, so a refusal is answered by the
        // accept-only dialog instead of leaving the policy unanswered.
        fragment.viewModel.privacyPolicyState.value = PolicyState.FORCE
    }
}

class ForceAcceptClickListener(private val fragment: PrivacyPolicyAlertDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewModel.privacyPolicyState.value = PolicyState.AGREED
    }
}
