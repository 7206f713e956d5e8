/*
 * Turns the picker's current value into a test of the Mc's scList and hands it to the parent
 * fragment under the dialog's request id.
 */
package listeners

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.NumberPicker
import jp.telnovik.smpapp.ejje.model.SysConfType
import jp.telnovik.smpapp.ejje.ui.dialog.SelectTestDialog

/**
 * The positive button of a SelectTestDialog: the parent gets RESULT_OK with the level chosen in
 * the picker as the "selectedTest" extra.
 */
class TestSelectListener(
    private val mc: SysConfType.Bc.Mc,
    private val picker: NumberPicker,
    private val dialog: SelectTestDialog
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // The picker value is the index itself, so with a picker from 0 to scList.size - 1, value
        // 2 picks scList[2]; a value outside the list throws.
        val data = Intent().putExtra("selectedTest", mc.scList[picker.value])
        dialog.parentFragment?.onActivityResult(dialog.requestId, Activity.RESULT_OK, data)
    }
}
