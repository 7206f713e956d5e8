package jp.telnovik.smpapp.ejje.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.adapter.FragmentActionClickListener
import app.adapter.ThesaurusClickListener
import app.binding.AboutBindingBase
import intents.IntentFactory
import jp.telnovik.smpapp.ejje.R
import app.ui.listeners.AboutClickListener
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import speaker.AnalyticsLogger
import viewmodel.FooterSpec
import java.util.Calendar

/**
 * AboutFragment
 * Aboutメニュー表示フラグメント
 *
 * バージョン情報、著作権情報、利用規約ページに遷移する、メニューとなっている
 */
class AboutFragment : BackNavigationFragment<ConfigFragment.ConfigCallback>(),
    BackHandler {

    /**
     * These request codes say which licence child is returning; onActivityResult removes the child
     * only for these three.
     */
    companion object {
        private const val REQ_CODE_OPEN_SOURCE = 1
        private const val REQ_CODE_OPEN_NETWORK_LICENSE = 2
        private const val REQ_CODE_OPEN_AMAZON_LICENSE = 3

        /**
         * The single licence child is added under this tag and later found by it.
         */
        private const val ABOUT_TAG = "aboutChild"
    }

    private lateinit var binding: AboutBindingBase

    /**
     * When a child is shown, back goes to that child and always returns true, whatever the child
     * returns, so this screen stays. With no child, this fragment finishes with a result itself.
     */
    override fun onBackPressed(): Boolean {
        val subFragment = childFragmentManager.findFragmentByTag(ABOUT_TAG)
        // サブフラグメントが表示されていれば
        if (subFragment != null && subFragment.isAdded) {
            if (subFragment is BackHandler) {
                (subFragment as BackHandler).onBackPressed()
            }
            return true
        }
        finishWithResult()
        return true
    }

    override fun getActionBarConfig(): FooterSpec.FooterInfo {
        return FooterSpec.FooterInfo(R.string.slidemenu_about, null, FooterSpec.FooterType.CONFIG)
    }

    /**
     * The child is added rather than replacing anything, so the About menu stays in place; the tag
     * is what onBackPressed and onActivityResult use to find the child again.
     */
    fun showChildFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(binding.childFragmentContainer.id, fragment, ABOUT_TAG)
        transaction.commit()
    }

    /**
     * onActivityResult
     * アクティビティから戻ってきた後、またはフラグメントから戻ってきた後に呼ばれる
     * 子フラグメントが表示されていれば取り除く
     *
     * @param requestCode
     * @param resultCode
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code leaves the child in place, but notifyResultReceived still runs
        // for every code.
        when (requestCode) {
            REQ_CODE_OPEN_SOURCE, REQ_CODE_OPEN_NETWORK_LICENSE, REQ_CODE_OPEN_AMAZON_LICENSE -> {
                val subFragment = childFragmentManager.findFragmentByTag(ABOUT_TAG)
                if (subFragment != null && subFragment.isAdded) {
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.remove(subFragment)
                    transaction.commit()
                }
            }
        }
        notifyResultReceived()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_config_about, container, false)

        AnalyticsLogger.logScreenEvent(context, "setting.about.top")

        // 著作権を表示する
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        binding.copyrightText.text = getString(R.string.copyright_format, year.toString())

        // バージョン番号を表示する
        val packageName = activity?.packageName
        // The package info is null when the activity or context is gone, and the version text then
        // falls back to an empty string.
        val pInfo = packageName?.let { context?.packageManager?.getPackageInfo(it, 0) }
        binding.versionText.text = pInfo?.let {
            // From API 28 the long version code is read; older versions use the int code. For
            // example, versionName 2.1 with code 40 shows as "2.1 (40)".
            return@let if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                "${it.versionName} (${it.longVersionCode})"
            } else {
                "${it.versionName} (${it.versionCode})"
            }
        } ?: ""

        binding.versionText.setOnClickListener {
        }

        // アプリライセンス情報ボタン
        binding.openSourceLicenseView.setOnClickListener {
            // The request code reaches the child in its arguments under the key REQUEST, and it
            // matches a code that onActivityResult handles.
            showChildFragment(LicenceFragment().apply { arguments = Bundle().apply { putInt("REQUEST", REQ_CODE_OPEN_SOURCE) } })
        }
        // 辞書ライセンス情報ボタン
        binding.dictionaryView.setOnClickListener(AboutClickListener(this))
        // プライバシーポリシーボタン、利用規約ボタン
        // 開けるIntentがない場合は非表示。
        (binding.privacyPolicyView to "https://corporate.example/privacy-policy/").let {
            // The listener is still attached when the intent is null, and it receives that null
            // intent; only the visibility changes.
            val intent = IntentFactory.create(this@AboutFragment, it.second)
            it.first.isVisible = intent != null
            it.first.setOnClickListener(ThesaurusClickListener(1, this@AboutFragment, intent))
        }
        (binding.termsOfUseView to "https://accounts.example/info/rules").let {
            val intent = IntentFactory.create(this@AboutFragment, it.second)
            it.first.isVisible = intent != null
            it.first.setOnClickListener(FragmentActionClickListener(1, this@AboutFragment, intent))
        }

        setHasOptionsMenu(true)

        return binding.root
    }
}
