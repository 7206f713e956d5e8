/*
 * Shows developer toggles as three switches, each seeded from a global flag and then given a
 * toggle listener; the screen closes on Back.
 */
package jp.telnovik.smpapp.ejje.ui

import app.ads.AdSettings
import app.ads.AdStatus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.SwitchBaseBinding
import app.coroutines.CoroutineBuilders
import viewmodel.FooterSpec
import jp.telnovik.smpapp.ejje.R
import app.ui.listeners.AdsTestToggleListener
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.GlobalFlagToggleListener
import app.ui.listeners.PrefToggleListener

/**
 * 開発者オプション画面。
 */
class DevelopmentOptionsFragment : BackNavigationFragment<ConfigFragment.ConfigCallback>(), BackHandler {

    /**
     * Back always closes the screen through finishWithResult and returns true to report the event
     * as handled.
     */
    override fun onBackPressed(): Boolean {
        finishWithResult()
        return true
    }

    /**
     * ヘッダー情報を取得します。
     * @return ヘッダー情報。
     */
    override fun getActionBarConfig(): FooterSpec.FooterInfo {
        // Uses the development options string as the title, with the config footer style.
        return FooterSpec.FooterInfo(R.string.development_options, type = FooterSpec.FooterType.CONFIG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding stays local and nothing here reads the switches after creation, so any later
        // change is handled only by the attached listeners.
        val binding: SwitchBaseBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_config_development_options, container, false, null)
        // Each switch's state is set before its listener is attached, so the initial value does
        // not fire the listener. The first switch maps to AdSettings.enabled, the third to
        // AdStatus.adsReady and the second to CoroutineBuilders.isSuspended.
        binding.firstSwitch.apply {
            isChecked = AdSettings.enabled
            setOnCheckedChangeListener(PrefToggleListener())
        }
        binding.thirdSwitch.apply {
            isChecked = AdStatus.adsReady
            setOnCheckedChangeListener(AdsTestToggleListener())
        }
        binding.secondSwitch.apply {
            isChecked = CoroutineBuilders.isSuspended
            setOnCheckedChangeListener(GlobalFlagToggleListener())
        }
        return binding.root
    }
}
