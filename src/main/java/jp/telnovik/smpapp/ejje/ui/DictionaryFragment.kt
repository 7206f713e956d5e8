/*
 * Runs the dictionary search screen: a pager with one fragment per SearchTab, a tab strip kept in
 * step with the pager and the view model's tab, and a search field whose focus opens the
 * query-history popup. A search from the enter key, a set searchText or a thesaurus result goes
 * through performSearch. It fills the field, closes any detail and asks the activity-scoped
 * DictionaryViewModel to search from the current tab. Back first closes the popup, then the
 * detail. The binding exists only between onCreateView and onDestroyView, so the helpers return
 * early without it.
 */
package jp.telnovik.smpapp.ejje.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import app.binding.DictionarySearchBaseBinding
import app.ui.listeners.ActionClickListener2
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.CopyCallback
import app.ui.listeners.EnterKeyListener
import app.ui.listeners.FunctionObserver
import app.ui.listeners.ScrollCollapseController
import app.ui.listeners.SearchBarClearClickListener
import app.ui.listeners.SearchBarClickListener
import app.ui.listeners.SearchBarFocusChangeListener
import app.ui.listeners.SearchTab
import app.ui.listeners.TabSelectFunction
import app.wordlist.WordListViewModel
import com.google.android.material.tabs.TabLayout
import history.HistoryViewModel
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel
import search.SuggestViewModel
import speaker.AnalyticsLogger
import viewmodel.FooterSpec

/**
 * The dictionary tab: the search bar with its history and suggestion popup, and the pager of the
 * meaning, sentence, thesaurus and concordance tabs.
 */
class DictionaryFragment : BackNavigationFragment<DictionaryFragment.DictionaryHost>(), BackHandler {

    /**
     * The activity around the dictionary; it copies texts to the clipboard.
     */
    interface DictionaryHost : CopyCallback

    val viewModel by activityViewModels<DictionaryViewModel>()
    private val historyViewModel by activityViewModels<HistoryViewModel>()
    private val suggestViewModel by activityViewModels<SuggestViewModel>()
    /**
     * Held as the lazy delegate itself, unlike the view models above, so callers reach it through
     * value.
     */
    val folderListViewModel = activityViewModels<WordListViewModel>()

    @JvmField
    var binding: DictionarySearchBaseBinding? = null

    /** True while the search field has the focus and the popup shows. */
    @JvmField
    val searchState = MutableLiveData(false)

    /** True once a search has been made. */
    @JvmField
    var searchActive = false

    @JvmField
    val searchBar = SearchBar()

    /**
     * Built in onCreateView over the app bar and pager, and dropped in onDestroyView.
     */
    var transitionHelper: ScrollCollapseController? = null

    /**
     * Non-null while a thesaurus detail is shown; closeDetail uses it as the sign that there is
     * something to close.
     */
    var tagDetailFragment: ThesaurusDetailFragment? = null

    /**
     * Records the deepest scroll position, which onStop logs for the "dictionary" screen.
     */
    val scrollDepth = QueryHistoryFragment.MaxScrollPositionListener()

    override fun getActionBarConfig() =
        FooterSpec.FooterInfo(R.string.footer_dictionary_title, type = FooterSpec.FooterType.DICTIONARY)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: DictionarySearchBaseBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_dictionary, container, false)
        this.binding = binding
        // With the four tabs the limit is 3, so every page stays created and switching tabs does
        // not rebuild them.
        binding.viewPager.offscreenPageLimit = tabs.size - 1
        binding.viewPager.adapter = TabPagerAdapter()
        // Swipes move the strip through this listener, and taps in the strip move the pager
        // through TabListener, so both stay on one page.
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(TabListener())
        // The header takes the focus when the search field gives it up.
        binding.headerLayout.isFocusableInTouchMode = true
        binding.searchEditText.onFocusChangeListener = SearchBarFocusChangeListener(this)
        binding.searchEditText.setOnKeyListener(EnterKeyListener(this))
        binding.searchEditText.addTextChangedListener(searchBar)
        binding.backButton.setOnClickListener(SearchBarClickListener(this, binding))
        binding.deleteAllButton.setOnClickListener(SearchBarClearClickListener(this, binding))
        binding.addWordListButton.setOnClickListener(ActionClickListener2(this, 1))
        transitionHelper =
            ScrollCollapseController(binding.appBarLayout, binding.searchLayout, binding.appBarLayout, binding.viewPager)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.tab.observe(viewLifecycleOwner, FunctionObserver(TabSelectFunction(this)))
        // A word set from elsewhere (deep link, history tab, word list) is searched once.
        viewModel.searchText.observe(viewLifecycleOwner) { text ->
            if (text != null) {
                // Cleared before the search so that a recreated view, to which the LiveData hands
                // its last value again, does not repeat it.
                viewModel.searchText.value = null
                performSearch(text, true)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        AnalyticsLogger.logLastSawNum(activity, "dictionary", scrollDepth.maxPosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the view references here makes the later null checks return early once the view
        // is gone.
        binding = null
        transitionHelper = null
    }

    /**
     * Falls back to the first tab when there is no view.
     */
    fun getSearchType(): SearchTab = tabs[binding?.viewPager?.currentItem ?: 0]

    fun getSearchText(): String = binding?.searchEditText?.text?.toString() ?: ""

    /**
     * Searches the text on the current tab and its neighbours; an empty text does nothing.
     */
    fun performSearch(text: String, history: Boolean) {
        val binding = binding ?: return
        if (text.isEmpty()) return
        // Focus leaves the field before the text is set; once searchState is false,
        // afterTextChanged skips the history filter and the suggestion search.
        searchBar.clearFocus()
        searchBar.clear(text, true)
        closeDetail()
        searchActive = true
        // currentQuery lets TabListener repeat this search when another tab is chosen.
        viewModel.currentQuery = text
        viewModel.searchTabs(binding.viewPager.currentItem, text, history)
        // Only searches made with history true are recorded; tab switches pass false.
        if (history) {
            historyViewModel.add(viewModel.history)
        }
    }

    /**
     * Closes the search popup or the thesaurus detail; false when neither is shown.
     */
    override fun onBackPressed(): Boolean {
        // The popup closes first and leaves any thesaurus detail open for the next back.
        if (searchState.value == true) {
            searchBar.clearFocus()
            return true
        }
        return closeDetail()
    }

    private fun closeDetail(): Boolean {
        tagDetailFragment ?: return false
        tagDetailFragment = null
        // Pops every entry down to and including the one named "thesaurus", so a detail that
        // opened further entries goes away as a whole.
        childFragmentManager.popBackStack("thesaurus", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The app bar is made visible and the action bar refreshed, whatever state the detail left
        // them in.
        binding?.appBarLayout?.visibility = View.VISIBLE
        updateActionBar()
        return true
    }

    /**
     * The thesaurus detail closed; with a related word it is searched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result closes the detail; only RESULT_OK with a "lemma" extra also searches, e.g.
        // RESULT_CANCELED with a lemma just closes it.
        closeDetail()
        val lemma = data?.getStringExtra("lemma")
        if (resultCode == Activity.RESULT_OK && lemma != null) {
            performSearch(lemma, true)
        }
    }

    /**
     * The search field: its text, its focus and the popup it opens.
     */
    inner class SearchBar : TextWatcher {

        /**
         * Sets the text, with the cursor at its end when asked.
         */
        fun clear(text: String, select: Boolean) {
            val edit = binding?.searchEditText ?: return
            edit.setText(text)
            // A cursor at text.length, e.g. 3 for "cat", sits after the last letter.
            if (select) edit.setSelection(text.length)
        }

        fun clearFocus() {
            val binding = binding ?: return
            // The header was made focusable in onCreateView, so it can take the focus and the
            // field's focus listener runs.
            binding.headerLayout.requestFocus()
            val manager = binding.root.context.getSystemService(InputMethodManager::class.java)
            // The keyboard is hidden through the field's window token; nothing happens if the
            // service is missing.
            manager?.hideSoftInputFromWindow(binding.searchEditText.windowToken, 0)
        }

        fun onFocusChanged(hasFocus: Boolean) {
            val binding = binding ?: return
            // searchState follows the focus; afterTextChanged and onBackPressed read it.
            searchState.value = hasFocus
            val tag = "queryHistory"
            val popup = childFragmentManager.findFragmentByTag(tag)
            // The tag check keeps a repeated focus event from adding a second popup. The
            // onTextChanged call that follows fills the new popup for the text already typed.
            if (hasFocus && popup == null) {
                childFragmentManager.beginTransaction()
                    .add(binding.popupContainer.id, QueryHistoryFragment().apply { arguments = bundleOf("REQUEST" to 4) }, tag)
                    .commit()
                onTextChanged(getSearchText())
            } else if (!hasFocus && popup != null) {
                childFragmentManager.beginTransaction().remove(popup).commit()
            }
        }

        private fun onTextChanged(text: String) {
            historyViewModel.filter(text)
            suggestViewModel.search(text)
        }

        override fun afterTextChanged(s: Editable?) {
            binding?.deleteAllButton?.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Edits made without focus, such as the setText in performSearch, update only the
            // delete button.
            if (searchState.value == true) onTextChanged(s?.toString() ?: "")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Keeps the pager and the view model's tab on the tab chosen in the strip, and loads it.
     */
    inner class TabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val binding = binding ?: return
            // The page fragment is then found under the tag FragmentPagerAdapter gives it,
            // "android:switcher:<pager id>:<position>", and onShow runs only once its view exists.
            binding.viewPager.currentItem = tab.position
            (childFragmentManager.findFragmentByTag("android:switcher:${binding.viewPager.id}:${tab.position}") as? DictionaryTabBaseFragment)?.takeIf { it.view != null }?.onShow()
            // The tab is written only when it differs, so the tab observer is not triggered again
            // by an unchanged value.
            if (viewModel.tab.value != tabs[tab.position]) viewModel.tab.value = tabs[tab.position]
            val text = viewModel.currentQuery
            // After a search, switching tabs repeats the current query on the new tab without
            // recording history; before any search nothing is loaded.
            if (text != null) viewModel.searchTabs(tab.position, text, false)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the shown page; the others go no further
     * than started.
     */
    inner class TabPagerAdapter : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = tabs.size

        /**
         * Each page gets its own position as "REQUEST", so a page's request code matches its index
         * in tabs.
         */
        override fun getItem(position: Int): Fragment = when (tabs[position]) {
            SearchTab.DICTIONARY -> DictionaryWordListFragment()
            SearchTab.SENTENCE -> SentenceTabFragment()
            SearchTab.THESAURUS -> ThesaurusTabFragment()
            SearchTab.CONCORDANCE -> ConcordanceTabFragment()
        }.apply { arguments = bundleOf("REQUEST" to position) }
    }

    companion object {
        /**
         * Built once; its order is the order of the pager, the strip and the tab in the view
         * model.
         */
        @JvmField
        val tabs = SearchTab.values()
    }
}
