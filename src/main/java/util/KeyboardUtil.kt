/*
 * Hides the soft keyboard in one static call that Java callers can use too.
 */
package util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    /**
     * Hides the soft keyboard shown for the view's window.
     */
    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view only supplies its window token, so any attached view of that window works;
        // flags 0 asks for no special hide mode.
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
