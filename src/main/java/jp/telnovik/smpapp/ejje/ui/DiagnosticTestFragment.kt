/*
 * Runs the vocabulary test home screen, where tabs pick a test category and chart or ranking
 * screens can sit on top as child fragments. Tab 0 opens its test at once. The other tabs first
 * show SelectTestDialog, whose choice comes back through onActivityResult under code 1 and reaches
 * openTestSite, which shows the test page in an ExternalSiteViewDialogFragment. Result codes 2 and
 * 3 remove the chart or ranking child, and code 4 re-runs checkPremiumAndFetch. That method keeps
 * the start buttons disabled until the user is known to be premium or the remaining count has
 * arrived. The selected tab survives recreation through the saved state.
 */
package jp.telnovik.smpapp.ejje.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.migrated.ExternalSiteViewDialogFragment
import jp.telnovik.smpapp.ejje.model.LoginCheck
import jp.telnovik.smpapp.ejje.model.SysConfType
import jp.telnovik.smpapp.ejje.ui.dialog.SelectTestDialog
import app.adapter.DialogClickListener
import app.dictionary.word.MiscCallbackLambda
import app.wordlist.VtCountMapper
import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.VtEnableCountResponse
import speaker.AnalyticsLogger
import app.ui.listeners.ActionClickListener
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.ChartTabClickListener
import app.ui.listeners.CopyCallback
import app.ui.listeners.DialogButtonClickListener
import app.ui.listeners.FunctionObserver
import app.ui.listeners.RankingTabClickListener
import app.binding.TestHomeBinding
import credentials.ApiCredentials
import viewmodel.DiagnosticTestViewModel
import viewmodel.FooterSpec

class DiagnosticTestFragment : BackNavigationFragment<DiagnosticTestFragment.DiagnosticTestCallback>(), BackHandler {

    companion object {
        /**
         * A single instance is shared by every fragment of this class, and openSelectedTest
         * indexes its category lists directly.
         */
        @JvmField
        val sysConfig = SysConfType()
    }

    lateinit var binding: TestHomeBinding
    val viewModel: DiagnosticTestViewModel by activityViewModels()
    /**
     * Set while a chart or ranking screen is shown as a child, and restored from the
     * "childFragment" tag after recreation. Back navigation closes whichever of the two is set and
     * added.
     */
    var categoryFragment: VocabularyTestChartFragment? = null
    var testFragment: VocabularyTestRankingFragment? = null

    interface DiagnosticTestCallback : CopyCallback {
        fun showAccounts()
    }

    override fun onBackPressed(): Boolean = closeChildFragment()

    override fun getActionBarConfig(): FooterSpec.FooterInfo =
        FooterSpec.FooterInfo(R.string.vt_title, type = FooterSpec.FooterType.EXAM)

    fun openSelectedTest() {
        val selectedPosition = binding.tabLayout.selectedTabPosition
        val setting = sysConfig
        // Tab 0 skips the choice dialog and opens the first sc of the first mc of the first
        // category.
        if (selectedPosition == 0) {
            openTestSite(setting.bcList[0].mcList[0].scList[0])
            return
        }
        // Tabs 1 to 4 map to the first four mc entries of the second category, and any other
        // position throws.
        val selectedTest = when (binding.tabLayout.selectedTabPosition) {
            1 -> setting.bcList[1].mcList[0]
            2 -> setting.bcList[1].mcList[1]
            3 -> setting.bcList[1].mcList[2]
            4 -> setting.bcList[1].mcList[3]
            else -> throw IndexOutOfBoundsException()
        }
        val dialog = SelectTestDialog()
        dialog.arguments = Bundle().apply {
            // requestId 1 matches the onActivityResult branch that opens the chosen test.
            putInt("requestId", 1)
            putSerializable("test", selectedTest)
        }
        dialog.show(childFragmentManager, "selectTestDialog")
    }

    fun setBindingVisibility(visibility: Int) {
        binding.run {
            guestTitleView.visibility = visibility
            guestStartButton.visibility = visibility
            loginButton.visibility = visibility
            guestDescriptionView.visibility = visibility
        }
    }

    /**
     * Returns true when a child was finished. The category fragment is tried first, and because of
     * || the ranking fragment is tried only when no category fragment is added, so one call closes
     * at most one child.
     */
    fun closeChildFragment(): Boolean = categoryFragment?.takeIf { it.isAdded }
        ?.also {
            BackNavigationFragment.finishWithResult(it)
        } != null
            || testFragment?.takeIf { it.isAdded }
        ?.also {
            BackNavigationFragment.finishWithResult(it)
        } != null

    fun checkPremiumAndFetch() {
        val context = context ?: return
        // Both buttons start disabled, and are enabled again once the count has arrived.
        binding.guestStartButton.isEnabled = false
        binding.startButton.isEnabled = false

        // Premium users skip the network call. Only startButton is enabled then, and
        // guestStartButton stays disabled.
        val loginCheck: LoginCheck? = viewModel.loginCheck().value
        if (loginCheck != null && loginCheck.isPremium) {
            binding.startButton.isEnabled = true
        } else {
            val params = ApiCredentials()
            // The request runs on the io scheduler, and its result is applied on the main thread
            // because it touches views. The error handler is empty, so after a failure both
            // buttons stay disabled.
            ApiClientFactory(context).getApi().getVtEnableCount(params.pid, params.ppw)
                .map(VtCountMapper(1)::invoke)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Any successful response enables the buttons; the body only gives the
                        // remaining count shown.
                        binding.availableCountView.text =
                            ((it as ApiResponse<*>?)?.value as VtEnableCountResponse?)?.enableCount?.toString()
                        binding.startButton.isEnabled = true
                        binding.guestStartButton.isEnabled = true
                    },
                    {
                    }
                )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1 -> {
                val selectedTest = data?.getSerializableExtra("selectedTest")
                if (selectedTest is SysConfType.Bc.Mc.Sc) {
                    openTestSite(selectedTest)
                } else {
                    // only builds the log message
                    "$selectedTest is not test sc"
                        .toString()
                }
            }

            2 -> {
                // The field is cleared along with the removal, so closeChildFragment no longer
                // finds this child.
                categoryFragment?.takeIf { it.isAdded }?.also {
                    childFragmentManager.commit {
                        remove(it)
                    }
                    categoryFragment = null
                }
            }

            3 -> {
                testFragment?.takeIf { it.isAdded }?.also {
                    childFragmentManager.commit {
                        remove(it)
                    }
                    testFragment = null
                }
            }

            4 -> {
                checkPremiumAndFetch()
            }
        }

        // Every request code, known or not, ends by calling notifyResultReceived.
        notifyResultReceived()
    }

    fun openTestSite(scType: SysConfType.Bc.Mc.Sc) {
        // The URL is the test_url resource, then the credentials query string, then the bc and mc
        // keys. sc is appended only when its key is non-null, so an sc without a key ends the URL
        // at the mc parameter.
        val url = StringBuilder()
            .apply {
                append(getString(R.string.test_url))
                append(ApiCredentials().queryString())
                append("&bc=${scType.bc.key}")
                append("&mc=${scType.mc.key}")
                scType.key?.let {
                    append("&sc=$it")
                }
            }
            .toString()
        AnalyticsLogger.logView(context, "vt.exam")
        // Request code 4 matches the onActivityResult branch that fetches the remaining count
        // again.
        ExternalSiteViewDialogFragment
            .newInstance(url, 4)
            .show(childFragmentManager, "testDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_diagnostic_test, container, false)
        AnalyticsLogger.logView(context, "vt.top")

        (childFragmentManager.findFragmentByTag("childFragment") as? Fragment)?.also { it ->
            if (it is VocabularyTestChartFragment) {
                // A child brought back by the fragment manager after recreation is put back into
                // the matching field, so back navigation can still close it.
                this.categoryFragment = it
            } else if (it is VocabularyTestRankingFragment) {
                this.testFragment = it
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions outside 0 to 4 fall back to the general title and are not logged.
                binding.testTitleView.setText(
                    when (tab.position) {
                        0 -> R.string.vt_category_title_wsv
                        1 -> R.string.vt_category_title_eiken
                        2 -> R.string.vt_category_title_toefl
                        3 -> R.string.vt_category_title_toeic
                        4 -> R.string.vt_category_title_uee
                        else -> R.string.vt_category_title_wsv
                    }
                )

                when (tab.position) {
                    0 -> "general"
                    1 -> "eiken"
                    2 -> "toefl"
                    3 -> "toeic"
                    4 -> "center"
                    else -> null
                }?.let {
                    AnalyticsLogger.logAction(activity, "dictionary.vocabulary.tab.$it")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // The key matches the one written in onSaveInstanceState, and with no saved state the
        // first tab is selected.
        binding.tabLayout.getTabAt(
            savedInstanceState?.getInt("selectedTabIndex", 0) ?: 0
        )?.select()

        // The observer is tied to the view lifecycle, so it is dropped together with the view.
        viewModel.loginCheck()
            .observe(viewLifecycleOwner, FunctionObserver(MiscCallbackLambda(this, 1)))

        binding.startButton.setOnClickListener(ActionClickListener(this, 1))

        binding.guestStartButton.setOnClickListener(DialogClickListener(this, 1))

        binding.loginButton.setOnClickListener(DialogButtonClickListener(this, 0))

        binding.graphButton.setOnClickListener(ChartTabClickListener(this))

        binding.rankingButton.setOnClickListener(RankingTabClickListener(this))

        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            closeChildFragment()
        }

        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // This value is read back in onCreateView to reselect the tab.
        outState.putInt("selectedTabIndex", binding.tabLayout.selectedTabPosition)
    }
}
