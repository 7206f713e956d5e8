/*
 * Builds a guest-mode alert from a custom layout whose proceed and cancel buttons carry their own
 * click listeners instead of AlertDialog's built-in buttons.
 */
package jp.telnovik.smpapp.ejje.ui.dialog

import adapter.GuestProceedClickListener
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import jp.telnovik.smpapp.ejje.R
import listeners.GuestCancelClickListener
import app.wordlist.WordListViewModel

/**
 * Guest用のダイアログを生成する。
 */
class GuestAlertDialogFragment: DialogFragment() {
    val viewModel: WordListViewModel by activityViewModels()

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        // Inflated without a parent because the dialog does not exist yet; AlertDialog attaches it
        // through setView.
        val dialogView = activity.layoutInflater.inflate(R.layout.fragment_guest_alert_dialog, null)

        // If the layout lacks a button with this id, this step is skipped and no listener is set.
        dialogView.findViewById<Button>(R.id.proceed)?.apply {
            setOnClickListener(GuestProceedClickListener(2, this@GuestAlertDialogFragment, activity))
        }
        // Same as above: a missing cancel button simply gets no listener.
        dialogView.findViewById<Button>(R.id.cancel)?.apply {
            setOnClickListener(GuestCancelClickListener(this@GuestAlertDialogFragment))
        }

        val builder = AlertDialog.Builder(activity).apply {
            setView(dialogView)
        }

        return builder.create()
    }
}
