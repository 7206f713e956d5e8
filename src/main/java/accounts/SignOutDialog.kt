/*
 * Shows a sign-out confirmation whose OK and Cancel buttons go to separate listeners.
 * publishSignOutResult posts a boolean under the key SignOut to the parent fragment manager, where
 * a listener registered for that key receives it.
 */
package accounts

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import jp.telnovik.smpapp.ejje.R

class SignOutDialog : DialogFragment() {

  fun publishSignOutResult(value: Boolean) {
    val result = bundleOf("SignOut" to value)

    parentFragmentManager.setFragmentResult("SignOut", result)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return AlertDialog.Builder(context, R.style.AccountsAlert)
      .setMessage("ログアウトします")
      .setNegativeButton(android.R.string.cancel, SignOutCancelListener(this, 0))
      .setPositiveButton(android.R.string.ok, SignOutConfirmListener(this))
      .create()
  }
}
