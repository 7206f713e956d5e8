/*
 * Builds an OK/cancel confirmation alert from the titleId, positiveId and message arguments, and
 * leaves the OK action to subclasses through onConfirmed. Positive clicks go to
 * ConfirmClickListener, which receives this fragment. Cancel has no listener and just closes the
 * dialog.
 */
package jp.telnovik.smpapp.ejje.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import listeners.ConfirmClickListener
import app.wordlist.WordListViewModel

/**
 * {@link DialogFragment} を継承した抽象クラス
 */
abstract class ConfirmDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireActivity()).apply {
        val titleId = arguments!!.getInt("titleId")
        // Falls back to the platform OK label when positiveId was never stored.
        val positiveId = arguments?.getInt("positiveId", android.R.string.ok) ?: android.R.string.ok
        val message = arguments?.getString("message")
        setTitle(titleId)
        setMessage(message)
        setCancelable(true)
        setPositiveButton(positiveId, ConfirmClickListener(this@ConfirmDialogFragment))
        setNegativeButton(android.R.string.cancel, null)
    }.create()

    /**
     * すべての子クラスにて OK タップ時の処理を実装
     */
    abstract fun onConfirmed()

    companion object

    /**
     * WordList の保存確認ダイアログ
     */
    class ConfirmWordRegistrationDialogFragment: ConfirmDialogFragment() {
        private val viewModel: WordListViewModel by activityViewModels()

        override fun onConfirmed() {
            // Nothing happens when the fragment is detached or the loader holds no request.
            activity?.also {
                viewModel.loader.request?.onAttachFragment(it)
            }
        }
    }
}
