/*
 * Builds a plain AlertDialog from the "title" and "message" arguments, using fixed defaults when
 * the arguments are missing or either value is null.
 */
package accounts

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class ErrorDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = arguments?.getString("title") ?: "エラー"
        val message = arguments?.getString("message") ?: "問題が発生しました。"
        return AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).create()
    }
}
