/*
 * Shows terms-of-use dialogs in two forms that share an activity-scoped HistoryViewModel from the
 * open base class. ForceDialogFragment shows only a requirement message and an OK button.
 * RequireDialogFragment shows the terms with accept and deny buttons. Each hands itself to its
 * button listeners, and both turn off dismissal by touching outside the dialog.
 */
package jp.telnovik.smpapp.ejje.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import jp.telnovik.smpapp.ejje.R
import listeners.ForceAcceptClickListener
import listeners.RequireAcceptClickListener
import listeners.RequireDenyClickListener
import history.HistoryViewModel

/**
 * 利用規約を表示するダイアログ
 */
open class PrivacyPolicyAlertDialogFragment : DialogFragment() {
    companion object {
    }

    /**
     * Scoped to the activity, so both subclasses and the host share one HistoryViewModel.
     */
    val viewModel: HistoryViewModel by activityViewModels()

    /**
     * 同意なしでこの画面を表示すると、選択を完了するまでユーザーは操作できない
     */
    class ForceDialogFragment : PrivacyPolicyAlertDialogFragment() {
        companion object {
            private const val forceCode = 0
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireActivity()).also { builder ->
            builder.setMessage(R.string.terms_of_use_requirement)
            builder.setPositiveButton(android.R.string.ok, ForceAcceptClickListener(this@ForceDialogFragment))
        }.create().apply {
            // Only outside touches are ignored; the back key can still cancel because the fragment
            // stays cancelable.
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * 利用規約の内容
     */
    class RequireDialogFragment : PrivacyPolicyAlertDialogFragment() {
        companion object {
            private const val requireCode = 0
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireActivity()).also { builder ->
            builder.setIcon(R.mipmap.ic_launcher)
            builder.setTitle(R.string.terms_of_use)
            // Any links in this agreement text become tappable only after onStart sets the
            // movement method.
            builder.setMessage(R.string.terms_of_use_agreement)
            builder.setPositiveButton(R.string.terms_of_use_accept, RequireAcceptClickListener(this@RequireDialogFragment))
            builder.setNegativeButton(R.string.terms_of_use_deny, RequireDenyClickListener(this@RequireDialogFragment))
        }.create().apply {
            setCanceledOnTouchOutside(false)
        }

        override fun onStart() {
            super.onStart()
            // The message view is looked up by the platform id android.R.id.message. If it is not
            // found, no link handling is set.
            dialog?.findViewById<TextView>(android.R.id.message)?.apply {
                // リンクをタップ可能にするメソッド。ダイアログ表示後に行う
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
}
