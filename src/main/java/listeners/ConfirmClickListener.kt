/*
 * Any button this listener is set on calls onConfirmed, since which is not checked.
 */
package listeners

import android.content.DialogInterface
import jp.telnovik.smpapp.ejje.ui.dialog.ConfirmDialogFragment

/**
 * The OK button of a ConfirmDialogFragment.
 */
class ConfirmClickListener(private val fragment: ConfirmDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.onConfirmed()
    }
}
