/*
 * Shows the history setting's layout under a CONFIG footer titled config_history. The back key
 * leaves through finishWithResult, and the close button leaves through ButtonClickListener.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.ButtonClickListener
import jp.telnovik.smpapp.ejje.R
import viewmodel.FooterSpec

/**
 * The history setting: where the search history is kept, with a button back to the menu.
 */
class HistoryConfigFragment : BackNavigationFragment<ConfigFragment.ConfigCallback>(), BackHandler {

    override fun getActionBarConfig() =
        FooterSpec.FooterInfo(R.string.config_history, type = FooterSpec.FooterType.CONFIG)

    override fun onBackPressed(): Boolean {
        finishWithResult()
        // Returning true consumes the back press, so the host does not handle it a second time.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_config_history, container, false)
        // The !! throws if the layout has no view with the id close.
        view.findViewById<View>(R.id.close)!!.setOnClickListener(ButtonClickListener(this))
        setHasOptionsMenu(true)
        return view
    }
}
