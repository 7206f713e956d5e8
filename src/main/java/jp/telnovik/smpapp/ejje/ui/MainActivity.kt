/*
 * Runs the app's main screen. It sets up the ad library once per process, binds the layout and
 * connects view-model LiveData to observers. A bottom navigation bar swaps in one fragment per
 * tab. Deep links from onCreate or onNewIntent are matched by a regex into a search tab and a
 * keyword, which are posted to the dictionary view model before the dictionary tab is selected.
 * BottomNavHelper owns the selected tab id and ToolbarController applies footer info to the app
 * bar. Remote Config defaults are set before the navigation menu reads its history-tab flag, and
 * new values are fetched on each onStart.
 */
package jp.telnovik.smpapp.ejje.ui

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.net.URLDecoder

import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.migrated.ExternalSiteViewDialogFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.ads.AdFlags
import app.ads.AdStarterCoroutine
import app.ads.AppOpenAdManager
import app.binding.MainLayoutBinding
import app.ui.listeners.ActivityEventFunction
import app.ui.listeners.BackHandler
import app.ui.listeners.CopyCallback
import app.ui.listeners.FunctionObserver
import app.ui.listeners.NavigationSyncObserver
import app.ui.listeners.OfflineErrorCallback
import app.ui.listeners.PrivacyPolicyStateHandler
import app.ui.listeners.SearchHistoryFragment
import app.ui.listeners.SearchTab
import callbacks.ElevationLambda
import app.dictionary.word.MiscCallbackLambda
import app.dictionary.word.SentenceCallbackLambda
import app.wordlist.GroupWordLoader
import app.wordlist.WordAddObserver
import app.wordlist.WordListViewModel
import credential.callbacks.CallbackAdapter
import accounts.AccountsDialog
import accounts2.AccountsViewModel
import consent.ConsentState
import history.HistoryViewModel
import viewmodel.DiagnosticTestViewModel
import viewmodel.FooterSpec
import viewmodel.FooterSpec.FooterType
import viewmodel.TabNavigator
import speaker.AnalyticsLogger
import speaker.InsetsListener

/**
 * Acts as the host callback for the tab fragments and the external-site dialog, so fragments reach
 * the clipboard, account dialog, word-list loader and back handling through this activity.
 */
class MainActivity : AppCompatActivity(), CopyCallback, DictionaryFragment.DictionaryHost,
    DiagnosticTestFragment.DiagnosticTestCallback, WordListFragment.WordListCallback,
    ConfigFragment.ConfigCallback, ExternalSiteViewDialogFragment.OnFragmentInteractionListener {
    companion object {
        const val DEFAULT_TAB_NONE = -1
    }

    lateinit var binding: MainLayoutBinding
    /**
     * Restored from the "lemma" key in onCreate and written back in onSaveInstanceState, so it
     * survives recreation.
     */
    var lemma: String? = null
    val toolbarController = ToolbarController()
    val bottomNavController = BottomNavHelper()

    val accountViewModel by viewModels<DiagnosticTestViewModel>()
    private val dictionaryViewModel by viewModels<DictionaryViewModel>()
    val tabViewModel by viewModels<TabNavigator>()
    val historyViewModel by viewModels<HistoryViewModel>()
    val lemmaViewModel by viewModels<WordListViewModel>()

    private val navigationViewModel by viewModels<FooterSpec>()
    private val settingsViewModel by viewModels<AccountsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Amazon ads are set up only once per process
        if (!AdFlags.adsLoaded) {
            // The flag is set before any setup call, so a later MainActivity in the same process
            // skips this whole block even if setup failed partway.
            AdFlags.adsLoaded = true
            AdRegistration.getInstance("YOUR_AMAZON_APP_KEY", this)
            AdRegistration.useGeoLocation(false)
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            @Suppress("UNCHECKED_CAST")
            CoroutineScope(Dispatchers.IO).launch(block = AdStarterCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        }

        accountViewModel.refresh()
        // The binding must exist before handleDeepLink and setupBottomNavigation run below,
        // because both touch binding.bottomNavigation.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setSupportActionBar(binding.toolbar)
        val content: FrameLayout? = binding.container
        if (content != null) {
            ViewCompat.setOnApplyWindowInsetsListener(content, InsetsListener())
        }
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Defaults must be registered before setupBottomNavigation calls refreshNavigationMenu,
        // which reads a boolean from this config.
        remoteConfig.setDefaultsAsync(R.xml.firebase_remote_config_defaults)

        dictionaryViewModel.messageResId.observe(this, FunctionObserver(MiscCallbackLambda(this, 2)))
        dictionaryViewModel.offlineError.observe(this, FunctionObserver(OfflineErrorCallback(this)))
        settingsViewModel.state.observe(this, FunctionObserver(SentenceCallbackLambda(this, 1)))
        lemmaViewModel.loader.state.observe(this, WordAddObserver(this, lemmaViewModel))
        tabViewModel.selectedTab.observe(this, NavigationSyncObserver(this))
        navigationViewModel.footer.observe(
            this,
            FunctionObserver(ActivityEventFunction(this))
        )
        handleDeepLink()

        // Null on a fresh start, because a null savedInstanceState short-circuits the safe call.
        lemma = savedInstanceState?.getString("lemma")

        // Passing the saved bundle lets the helper restore the selected tab and skip the initial
        // selectTab, because the fragment manager restores the fragments itself.
        bottomNavController.setupBottomNavigation(binding, savedInstanceState)

        historyViewModel.privacyPolicyState.observe(this, FunctionObserver(PrivacyPolicyStateHandler(this)))
    }

    /**
     * Reads the current intent, so onNewIntent must call setIntent before calling this. Input that
     * does not match, or a keyword that cannot be decoded, leaves all state unchanged.
     */
    fun handleDeepLink() {
        val uri = intent.data
        if (uri != null && uri.isHierarchical) {
            val dataString = intent.dataString
            dataString?.let {
                val paramList = getParamList(it)
                if (paramList != null) {
                    // Group 1 is the empty string, not null, when the link has no tab prefix, so
                    // such links still reach the when and fall into the DICTIONARY branch.
                    val tabPath = paramList.groups[1]?.value
                    // Group 2 takes everything after "/content/", including any query string, and
                    // may be empty. A path of "/sentence/content/big%20cat" gives tabPath
                    // "/sentence" and query "big%20cat".
                    val query = paramList.groups[2]?.value
                    if (tabPath != null && query != null) {
                        val targetTab = when (tabPath) {
                            "/sentence" -> SearchTab.SENTENCE
                            "/english-thesaurus" -> SearchTab.THESAURUS
                            "/concordance" -> SearchTab.CONCORDANCE
                            else -> SearchTab.DICTIONARY
                        }
                        val searchKeyword = try {
                            // Decoding "big%20cat" gives "big cat". A malformed escape such as
                            // "%G1" throws, and the method returns before anything is posted.
                            URLDecoder.decode(query, "UTF-8")
                        } catch (e: IllegalArgumentException) {
                            return
                        }

                        with(dictionaryViewModel) {
                            // postValue queues both updates for the main thread, so the tab and
                            // the search text reach observers after this method returns.
                            tab.postValue(targetTab)
                            searchText.postValue(searchKeyword)
                        }
                        // Selecting through the view fires the navigation listener, which calls
                        // selectTab, so the dictionary fragment is shown or created.
                        binding.bottomNavigation.setSelectedItemId(R.id.navigation_dictionary)
                    }
                }
            }
        }
    }

    private fun getParamList(str: String): MatchResult? {
        // matchEntire requires the whole string to match, and IGNORE_CASE also accepts an
        // upper-case scheme, host or path. A URL that does not match gives null.
        return Regex(
            "https?://ejje\\.telnovik\\.jp(|/sentence|/english-thesaurus|/concordance)/content/(.*)",
            RegexOption.IGNORE_CASE
        ).matchEntire(str)
    }

    override fun addLemmaRawList(lemmaList: String) {
        // entries look like "key=lemma" joined with "&"
        val lemmas = lemmaList.split("&").mapNotNull { it.split("=").getOrNull(1) }
        val viewModel = lemmaViewModel
        val loader = viewModel.loader
        val state = loader.state
        // A new load starts only from IDLE, so a call made while a load is running or waiting for
        // the user is ignored rather than queued.
        if (lemmas.isEmpty() || state.value != GroupWordLoader.State.IDLE) {
            return
        }
        val request = GroupWordLoader(state, viewModel, lemmas)
        // The request is stored before the consent check, so it is kept on the loader even when
        // the user must act first.
        loader.request = request
        if (ConsentState.required) {
            // With consent required, the state moves to USER_REQUIRED and the request is not
            // refreshed here. The WordAddObserver registered in onCreate sees this state change.
            state.value = GroupWordLoader.State.USER_REQUIRED
            return
        }
        request.refresh(this)
    }

    override fun showAccounts() {
        navigationViewModel.footer.value
        val tag = "AccountsDialogFragment"
        // The fixed tag gives the dialog a name the fragment manager can later find it by.
        supportFragmentManager.let { AccountsDialog().show(it, tag) }
        // Records a "login" event each time the dialog is shown.
        AnalyticsLogger.logEvent(this, "login")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.nothing, menu)
        return true
    }

    override fun onDestroy() {
        // Releases the app-open ad manager before the superclass tears the activity down.
        appOpenAdManager.onDestroy()
        super.onDestroy()
    }

    override fun copy(title: Int, value: String) {
        // Resolves the string resource and delegates to the String overload.
        copy(this.getString(title), value)
    }

    override fun copy(title: String?, value: String) {
        // Wraps the value as a single plain-text clip item labelled "text_data".
        val clipData = ClipData(
            ClipDescription("text_data", arrayOf("text/plain")),
            ClipData.Item(value)
        )
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clipData)
        // With a title the toast names the source of the copied text, and with null it uses the
        // message that has no source.
        val msg = if (title != null) getString(R.string.was_copied, title) else getString(R.string.was_copied_without_from)
        // The toast uses baseContext rather than the activity.
        Toast.makeText(baseContext, msg, Toast.LENGTH_LONG).show()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that handleDeepLink reads the new link and not the one
        // that first launched the activity.
        this.setIntent(intent)
        handleDeepLink()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("lemma", this.lemma)
        // Stores the selected tab id under "selectedTab", which setupBottomNavigation reads back.
        bottomNavController.saveState(outState)
    }

    override fun onBackPressed() {
        // All back presses go through the tab helper, which asks the current fragment first.
        bottomNavController.handleBackPress()
    }

    override fun onBackPressed2() {
        // Lets callers route back presses through the same tab-aware path.
        onBackPressed()
    }

    inner class ToolbarController {
        private val elevation =
            lazy(ElevationLambda(this@MainActivity, 1))

        fun setToolbarElevation(enable: Boolean) {
            // Disabling the elevation sets it to 0 and does not hide the bar.
            binding.appBar.setElevation(if (enable) elevation.value.toFloat() else 0.0f)
        }

        fun updateToolbar(footer: FooterSpec.FooterInfo?) {
            footer?.let {
                // A title resource wins over the plain title. If neither is set, nothing below
                // runs, so visibility, elevation and the up button keep their earlier values.
                val title = it.titleRes?.toInt()?.let { getString(it) } ?: it.title
                if (title != null) {
                    this@MainActivity.title = title
                    binding.appBar.visibility = if (it.hidden) View.GONE else View.VISIBLE
                    setToolbarElevation(it.elevated)
                    supportActionBar?.setDisplayHomeAsUpEnabled(it.homeAsUp)
                }
            }
        }
    }

    inner class BottomNavHelper {
        /**
         * Defaults to the dictionary tab and is changed only by restoring saved state or by a
         * successful selectTab.
         */
        private var selectedTab: Int = R.id.navigation_dictionary
        /**
         * Null means the menu has not been built yet, so the first refreshNavigationMenu always
         * inflates it.
         */
        private var historyTabShown: Boolean? = null

        fun setupBottomNavigation(
            binding: MainLayoutBinding,
            savedInstanceState: Bundle?
        ) {

            binding.bottomNavigation.apply {
                refreshNavigationMenu()
                // getInt falls back to the dictionary id when the key is missing, and the elvis
                // operator covers a null bundle.
                selectedTab = savedInstanceState?.getInt("selectedTab", R.id.navigation_dictionary)
                    ?: R.id.navigation_dictionary
                setFitsSystemWindows(true)

                val pref = getPreferences(MODE_PRIVATE)
                // The preference is set the first time the history tab is opened. Until then the
                // tint list is null, so menu icons keep their own drawable colors.
                if (pref.getBoolean("HistoryTabRemoveBadge", false)) {
                    updateHistoryTabIcon()
                } else {
                    binding.bottomNavigation.itemIconTintList = null
                }

                itemTextColor = ContextCompat.getColorStateList(
                    context,
                    R.color.bottom_navigation_view
                )
                // The listener's Boolean is selectTab's result, so an unknown item id returns
                // false and is not marked selected.
                setOnNavigationItemSelectedListener { selectTab(it.itemId) }
                if (savedInstanceState == null) {
                    // Only a fresh start adds the first fragment. After recreation the toolbar is
                    // rebuilt from the footer already held by the view model.
                    selectTab(R.id.navigation_dictionary)
                } else {
                    navigationViewModel.footer.value?.let {
                        toolbarController.updateToolbar(it)
                    }
                }
            }
        }

        fun handleBackPress() {
            val tabType = when (selectedTab) {
                R.id.navigation_dictionary -> FooterType.DICTIONARY
                R.id.navigation_history -> FooterType.HISTORY
                R.id.navigation_wordlist -> FooterType.UWL
                R.id.navigation_config -> FooterType.CONFIG
                R.id.navigation_vocabtest -> FooterType.EXAM
                else -> null
            }

            // Fragments are looked up by the same FooterType tag that selectTab uses when adding
            // them.
            val fragment = tabType?.let {
                this@MainActivity.supportFragmentManager.findFragmentByTag(it.tag)
            }

            (fragment as? BackHandler)?.let {
                // false means the fragment did not consume the press. The dictionary tab then
                // closes the activity, and any other tab returns to the dictionary tab.
                if (!it.onBackPressed()) {
                    if (selectedTab == R.id.navigation_dictionary) {
                        finish()
                    } else {
                        binding.bottomNavigation.setSelectedItemId(R.id.navigation_dictionary)
                    }
                }
            }
        }

        fun saveState(outState: Bundle) {
            outState.putInt("selectedTab", selectedTab)
        }

        fun selectTab(itemId: Int): Boolean {
            val tabType = when (itemId) {
                R.id.navigation_dictionary -> FooterType.DICTIONARY
                R.id.navigation_history -> FooterType.HISTORY
                R.id.navigation_wordlist -> FooterType.UWL
                R.id.navigation_config -> FooterType.CONFIG
                R.id.navigation_vocabtest -> FooterType.EXAM
                else -> return false
            }

            if (tabType == FooterType.HISTORY) {
                val pref = getPreferences(MODE_PRIVATE)
                pref.edit().putBoolean("HistoryTabRemoveBadge", true).apply()
                updateHistoryTabIcon()
                AnalyticsLogger.logTap(this@MainActivity, "dictionary.history.tab")
            }

            // Notifies the footer view model before the fragment transaction is built, so the
            // footer observer can see the tab change.
            navigationViewModel.updateSelectedTab(tabType)

            supportFragmentManager.beginTransaction().apply {
                // Shows the fragment whose tag matches and hides all others, so switching tabs
                // keeps each fragment's state instead of rebuilding it.
                supportFragmentManager.fragments.forEach {
                    if (it.tag == tabType.tag) {
                        show(it)
                    } else {
                        hide(it)
                    }
                }
                // A fragment for a tab is created only the first time that tab is opened, and each
                // one gets its own REQUEST argument.
                if (supportFragmentManager.fragments.none { it.tag == tabType.tag }) {
                    val fragment = supportFragmentManager.findFragmentByTag(tabType.tag) ?: when (tabType) {
                        FooterType.DICTIONARY -> DictionaryFragment().apply {
                            arguments =
                                bundleOf("REQUEST" to 3)
                        }
                        FooterType.CONFIG -> ConfigFragment().apply {
                            arguments =
                                bundleOf("REQUEST" to 6)
                        }
                        FooterType.UWL -> WordListFragment().apply {
                            arguments =
                                bundleOf("REQUEST" to 4)
                        }
                        FooterType.EXAM -> DiagnosticTestFragment().apply {
                            arguments =
                                bundleOf("REQUEST" to 5)
                        }
                        FooterType.HISTORY -> SearchHistoryFragment().apply {
                            arguments =
                                bundleOf("REQUEST" to 9)
                        }
                    }
                    add(
                        binding.fragmentContainer.id,
                        fragment,
                        tabType.tag
                    )
                }
            }.commit()
            // selectTab sets this to false on every tab switch, and nothing else in this class
            // sets it back to true.
            tabTransactionDone = false
            // The id is stored only after a mapped tab is chosen, so unknown ids never change the
            // saved tab.
            selectedTab = itemId
            return true
        }


        fun refreshNavigationMenu() {
            val flag = FirebaseRemoteConfig.getInstance()
                .getBoolean("show_search_history_tab_in_bottom_tab_menu")

            // The menu is rebuilt only on the first call or when the flag changes, so repeated
            // calls with the same value leave the selection alone.
            if (historyTabShown == null || flag != historyTabShown) {
                binding.bottomNavigation.apply {
                    menu.clear()
                    // Reinflating restores every item, including history, so history is removed
                    // again below when the flag is off.
                    inflateMenu(R.menu.navigation)

                    if (flag) {
                        FirebaseAnalytics.getInstance(this@MainActivity).logEvent("HistoryTabHasShown", null)

                    } else {
                        if (selectedTab == R.id.navigation_history) {
                            // Switching away from the history tab first keeps the selection on an
                            // item that stays in the menu.
                            selectTab(R.id.navigation_dictionary)
                        }
                        binding.bottomNavigation.menu.removeItem(R.id.navigation_history)
                    }
                    historyTabShown = flag
                }
            }
        }

        fun updateHistoryTabIcon() {
            val bottomNav = binding.bottomNavigation
            val colorList = ContextCompat.getColorStateList(bottomNav.context, R.color.bottom_navigation_view)
            // Applies the shared color selector to the icons, which replaces the null tint used
            // before the badge was cleared.
            bottomNav.itemIconTintList = colorList

            val historyTab = bottomNav.menu.findItem(R.id.navigation_history)
            // The find result is null-checked because refreshNavigationMenu may have removed the
            // history item.
            historyTab?.setIcon(getDrawable(R.drawable.ic_history))
        }
    }

    val appOpenAdManager = AppOpenAdManager()
    /**
     * Starts true and is set to false by selectTab.
     */
    var tabTransactionDone = true

    override fun onStart() {
        super.onStart()
        // Fetches and activates new config on every start. The callback reports back to this
        // activity, and the new values are read the next time refreshNavigationMenu runs.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
            .addOnCompleteListener(this, CallbackAdapter(this))

        // The ad manager receives the activity on each start and is released in onDestroy.
        appOpenAdManager.onStart(this)
    }
}
