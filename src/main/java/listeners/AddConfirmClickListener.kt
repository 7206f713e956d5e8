/*
 * Hands the typed name straight to the parent fragment's onActivityResult under the dialog's
 * requestId, then closes the dialog.
 */
package listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import jp.telnovik.smpapp.ejje.ui.dialog.AddDialog

/**
 * The OK button of an AddDialog: the parent gets RESULT_OK with the entered text as "name".
 */
class AddConfirmClickListener(private val nameEditText: EditText, private val dialog: AddDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val data = Intent().putExtra("name", nameEditText.text.toString())
        // With no parent fragment nothing is delivered, but the dialog still closes. An empty
        // field sends "".
        dialog.parentFragment?.onActivityResult(dialog.requestId, Activity.RESULT_OK, data)
        dialog.dismiss()
    }
}
