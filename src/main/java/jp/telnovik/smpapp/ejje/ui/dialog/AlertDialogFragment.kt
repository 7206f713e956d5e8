/*
 * Shows a simple alert with a title resource, a message string and one OK button, built from the
 * arguments that show puts in a Bundle.
 */
package jp.telnovik.smpapp.ejje.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

class AlertDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireActivity()).apply {
        val titleId = arguments!!.getInt("titleId")
        val message = arguments?.getString("message")
        setTitle(titleId)
        setMessage(message)
        setCancelable(true)
        // A null listener still lets the OK button close the dialog.
        setPositiveButton(android.R.string.ok, null)
    }.create()

    companion object {
        /**
         * @param message メッセージ
         * @param titleId タイトル
         */
        fun show(activity: FragmentActivity, message: String, @StringRes titleId: Int) {
            // An empty message shows no dialog at all.
            if (message.isEmpty()) return

            val args = Bundle().apply {
                putInt("titleId", titleId)
                putString("message", message)
            }

            // The fragment manager adds it under the tag AlertDialogFragment.
            AlertDialogFragment().apply {
                arguments = args
            }.show(activity.supportFragmentManager, "AlertDialogFragment")
        }
    }
}
