/*
 * Shows a dialog whose layout holds a title, message, text field and two buttons, all set up from
 * the argument Bundle that newInstance builds. newInstance stores the literal texts as null and
 * the resource IDs as ints. onCreateView then resolves each pair through getTextArgument,
 * preferring the string and falling back to the resource. The confirm button hands the text field
 * and this fragment to AddConfirmClickListener, and the cancel button hands this fragment to
 * DialogButtonClickListener. The keyboard is forced open so the user can type at once.
 */
package jp.telnovik.smpapp.ejje.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.listeners.DialogButtonClickListener
import jp.telnovik.smpapp.ejje.R
import listeners.AddConfirmClickListener

/**
 * Dialog with a text field and an optional title, message and buttons.
 */
class AddDialog : DialogFragment() {
    companion object {
        /**
         * The negative label is always android.R.string.cancel and defaultTextId is always -1, so
         * pre-filled text can come only from defaultText. A hint shows only when hint is given or
         * hintId is zero or more.
         */
        fun newInstance(
                requestId: Int,
                titleId: Int,
                messageId: Int,
                hint: String? = null,
                hintId: Int = -1,
                positiveId: Int,
                defaultText: String? = null
        ): AddDialog {
            val args = Bundle().apply {
                putInt("requestId", requestId)
                putString("title", null)
                putString("message", null)
                putString("positive", null)
                putString("negative", null)
                putString("hint", hint)
                putString("defaultText", defaultText)
                putInt("titleId", titleId)
                putInt("messageId", messageId)
                putInt("positiveId", positiveId)
                putInt("negativeId", android.R.string.cancel)
                putInt("hintId", hintId)
                putBoolean("cancelable", true)
                putInt("defaultTextId", -1)
            }

            return AddDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * Stays 0 until onCreateView copies it from the arguments, so it holds the caller's value only
     * once the view exists.
     */
    var requestId = 0

    /**
     * A non-null string under textKey wins. Otherwise a resource ID of zero or more is loaded
     * through the context, and a negative ID such as -1, or no attached context, gives null.
     */
    private fun getTextArgument(bundle: Bundle, textKey: String, resIdKey: String): String? {
        bundle.getString(textKey)?.also {
            return it
        }

        if (bundle.getInt(resIdKey) >= 0) {
            return context?.getString(bundle.getInt(resIdKey))
        }

        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.add_dialog, container, false)
            // Throws if the fragment was made without arguments, so instances must come from
            // newInstance.
            val arguments = this.arguments!!
            requestId = arguments.getInt("requestId") // Get the ID that was passed in when the dialog was created.

            val titleTextView: TextView = view.findViewById(R.id.title)!!
            val messageTextView: TextView = view.findViewById(R.id.message)!!
            val nameEditText: EditText = view.findViewById(R.id.name)!!
            val positiveButton: TextView = view.findViewById(R.id.ok)!!
            val negativeButton: TextView = view.findViewById(R.id.cancel)!!

            getTextArgument(arguments, "title", "titleId")?.let {
                titleTextView.text = it
                titleTextView.visibility = View.VISIBLE
            }

            getTextArgument(arguments, "message", "messageId")?.let {
                messageTextView.text = it
                messageTextView.visibility = View.VISIBLE
            }

            getTextArgument(arguments, "hint", "hintId")?.let {
                nameEditText.hint = it
            }

            getTextArgument(arguments, "defaultText", "defaultTextId")?.let {
                nameEditText.setText(it)
                // Selecting the whole default text means the first keystroke replaces it; for
                // example, a 5-character default is selected from 0 to 5.
                nameEditText.setSelection(0, it.length)
            }

            getTextArgument(arguments, "positive", "positiveId")?.let {
                positiveButton.text = it
                positiveButton.visibility = View.VISIBLE

                positiveButton.setOnClickListener(AddConfirmClickListener(nameEditText, this))
            }

            getTextArgument(arguments, "negative", "negativeId")?.let {
                negativeButton.text = it
                negativeButton.visibility = View.VISIBLE

                negativeButton.setOnClickListener(
                    DialogButtonClickListener(
                        this,
                        1
                    )
                )

                isCancelable = true
            }

            nameEditText.requestFocus()

            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) // This makes the dialog appear with the keyboard showing; by default, the keyboard isn't visible until you tap on a text-entry control.

        return view
    }


}
