/*
 * Builds an alert dialog that shows a NumberPicker of choices taken from the SysConfType.Bc.Mc
 * passed in the arguments. OK passes the Mc, the picker and this fragment to TestSelectListener;
 * Cancel goes to TestCancelListener. The arguments must hold "requestId" and a serializable
 * "test", or the `!!` or the cast throws.
 */
package jp.telnovik.smpapp.ejje.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import listeners.TestCancelListener
import listeners.TestSelectListener
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.SysConfType

class SelectTestDialog : AppCompatDialogFragment() {
  /**
   * Stays 0 until onCreateDialog reads it from the arguments.
   */
  var requestId: Int = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The root is null because the AlertDialog supplies the parent when setView attaches the
    // layout.
    val layout = requireActivity().layoutInflater.inflate(R.layout.select_test_dialog, null)
    val bundle = arguments!!
    requestId = bundle.getInt("requestId")
    val picker = layout.findViewById<NumberPicker>(R.id.picker)!!
    val mc = bundle.getSerializable("test") as SysConfType.Bc.Mc
    picker.displayedValues = mc.scList.map { getString(it.stringId) }.toTypedArray()
    // This aligns the picker's indices with the labels; for example, three entries give values
    // 0..2.
    picker.maxValue = mc.scList.size - 1
    isCancelable = true
    val b = AlertDialog.Builder(requireContext()).apply {
      setTitle(R.string.vt_select_test_title)
      setView(layout)
      setPositiveButton(R.string.vt_select_test_positive, TestSelectListener(mc, picker, this@SelectTestDialog))
      setNegativeButton(android.R.string.cancel, TestCancelListener(this@SelectTestDialog))
    }
    return b.create()
  }

  public companion object
}
