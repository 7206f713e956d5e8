/*
 * Shows the open-source licence list as a static layout under the config footer; AboutFragment
 * adds it as a child.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.BindingBase
import jp.telnovik.smpapp.ejje.R
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import viewmodel.FooterSpec

class LicenceFragment : BackNavigationFragment<ConfigFragment.ConfigCallback>(),
    BackHandler {

    /**
     * Finishes with a result instead of removing itself; AboutFragment removes this child when one
     * of its request codes comes back. Back is always consumed.
     */
    override fun onBackPressed(): Boolean {
        finishWithResult()
        return true
    }

    override fun getActionBarConfig(): FooterSpec.FooterInfo {
        return FooterSpec.FooterInfo(R.string.opensource_licence, null, FooterSpec.FooterType.CONFIG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: BindingBase = DataBindingUtil.inflate(inflater, R.layout.fragment_config_open_source_list, container, false)
        return binding.root
    }
}
