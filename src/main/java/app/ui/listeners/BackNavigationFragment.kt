/*
 * Base fragment for screens shown over a parent that report back when they close. onCreate reads
 * the REQUEST argument into requestCode. Both the home button and finishWithResult pop the back
 * stack and call the parent's onActivityResult with that request code and result 0.
 */
package app.ui.listeners

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

abstract class BackNavigationFragment<RESULT> : BaseFragment() {
    var attachedContext: Context? = null
    var requestCode: Int? = null

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Without arguments there is no request code, so the screen closes at once.
        if (args == null) {
            finishWithResult(this)
        } else {
            requestCode = args.getInt("REQUEST")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes every item put into the menu before this call.
        menu.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finishWithResult(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    final override fun onDetach() {
        super.onDetach()
        attachedContext = null
    }

    fun finishWithResult() = finishWithResult(this)

    companion object {
        // Result code 0 equals Activity.RESULT_CANCELED, and no data Intent is sent. Bundle.getInt
        // returns 0 for a missing REQUEST key, so -1 is sent only when the arguments are null.
        @JvmStatic
        fun finishWithResult(fragment: BackNavigationFragment<*>) {
            val fm = fragment.fragmentManager
            // This pops the back stack that holds the fragment itself.
            fm?.popBackStack()
            val parent = fragment.parentFragment
            if (parent != null) {
                val args = fragment.arguments
                val req = args?.getInt("REQUEST") ?: -1
                parent.onActivityResult(req, 0, null)
            }
        }
    }
}
