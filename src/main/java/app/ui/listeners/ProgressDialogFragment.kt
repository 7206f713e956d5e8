/*
 * Non-cancelable progress dialog built from the fragment_progress_dialog layout through data
 * binding. onCreateDialog inflates a fresh binding, fills message and progress visibility from the
 * "message" and "progressVisible" arguments, and hides the message text when the message is null
 * or empty. The view goes into an AlertDialog with a transparent window background that also
 * ignores outside touches. binding is assigned only at the end of onCreateDialog, so on the first
 * call the binding?. updates do nothing and only the fresh binding gets the values.
 */
package app.ui.listeners

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import app.binding.ProgressMessageBinding
import jp.telnovik.smpapp.ejje.R

class ProgressDialogFragment : DialogFragment() {

    var binding: ProgressMessageBinding? = null

    var message: String? = null

    var progressVisible: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null leaves the dialog from onCreateDialog as the only content.
        return null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! requires the fragment to be attached when the dialog is created.
        val layoutInflater = activity!!.layoutInflater

        val dialogBinding: ProgressMessageBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.fragment_progress_dialog, null, false, null)
        isCancelable = false

        val builder = AlertDialog.Builder(activity).apply {
            setView(dialogBinding.root)
        }

        arguments?.let { bundle ->
            message = bundle.getString("message")
            binding?.setMessage(message)
            dialogBinding.setMessage(message)
            dialogBinding.messageText.visibility =
                if (message?.isNotEmpty() == true) View.VISIBLE else View.GONE

            progressVisible = bundle.getInt("progressVisible")
            binding?.setVisibility(progressVisible)
            dialogBinding.setVisibility(progressVisible)
        }

        val dialog = builder.create()
        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(false)
        }
        isCancelable = false
        binding = dialogBinding
        return dialog
    }
}
