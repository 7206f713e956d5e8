/*
 * Shows a full-screen dialog that lists groups and lets the user pick one. It takes its data from
 * the WordListViewModel it shares with the host activity. onCreateDialog styles the window and
 * logs a screen event. onCreateView builds the toolbar and the list, and connects the
 * GroupListAdapter to a GroupSelectListener for picks. onActivityCreated runs after the view
 * exists, and then feeds the adapter's data path by observing the pending request's groups.
 */
package jp.telnovik.smpapp.ejje.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import accounts.AccountsStateHandler
import app.adapter.GroupListAdapter
import app.groups.GroupSelectListener
import listeners.CloseClickListener
import app.wordlist.WordListViewModel
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.MainActivity
import speaker.AnalyticsLogger

class SelectGroupDialog : AppCompatDialogFragment() {
  /**
   * Scoped to the activity, so this dialog reads the same loader and request state as the
   * activity's other screens.
   */
  val viewModel by activityViewModels<WordListViewModel>()
  val adapter = GroupListAdapter()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.external_site_viewer)
    // A transparent window background leaves the inflated layout to draw the dialog's edges and
    // shape.
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // Set after the content view, so the dialog fills the screen instead of wrapping its content.
    dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    // The event is logged only when the host is MainActivity; any other host logs nothing.
    if (activity is MainActivity) {
      AnalyticsLogger.logScreenEvent(context, "dictionary.uwl.folder_selection")
    }
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.select_folder_dialog, container, false)

    val toolbar = view.findViewById<Toolbar>(R.id.toolbar)!!
    val list = view.findViewById<RecyclerView>(R.id.list)!!

    toolbar.setNavigationIcon(R.drawable.ic_close)
    toolbar.setNavigationOnClickListener(CloseClickListener(this))
    list.layoutManager = LinearLayoutManager(context)
    list.adapter = adapter
    // The listener is set here, before onActivityCreated starts observing, so a pick is handled as
    // soon as groups appear.
    adapter.groupListener = GroupSelectListener(this)
    setHasOptionsMenu(true)
    return view
  }

  /**
   * viewLifecycleOwner is only valid once onCreateView has returned a view, which has happened by
   * this point.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Observed with the dialog's view as lifecycle owner, so it is removed when the dialog closes.
    // If no request is waiting, nothing is observed.
    viewModel.loader.request?.groupsLiveData?.observe(viewLifecycleOwner, AccountsStateHandler(this, 3))
  }
}
