/*
 * Shows the words of one folder, given by the "groupIdStr" and "groupName" arguments, and lets the
 * user add, delete several, edit, sort and play audio. Words arrive through the word view model's
 * LiveData, which onCreate observes for the fragment's whole life, while the view parts are
 * rebuilt in onCreateView. applySort asks for a reload, and the observer copies the matching
 * folder into the adapter. Answers from the add dialog, the overwrite prompt and the edit screen
 * come back through onActivityResult by request code. Back and the home button share
 * handleBackNavigation.
 */
package jp.telnovik.smpapp.ejje.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import android.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.SortTouchListener
import app.ui.listeners.ActionResultCallback
import app.ui.listeners.WordAudioClickListener
import app.ui.listeners.WordSelectCallback
import app.dictionary.word.MiscCallbackLambda
import app.wordlist.FragmentCallback
import app.wordlist.DeleteWordHandler
import accounts.AccountsStateHandler
import app.binding.AppBarListBindingBase
import app.adapter.WordListAdapter
import app.wordlist.WordListViewModel
import speaker.SpeakerController
import speaker.AnalyticsLogger
import viewmodel.FooterSpec
import credentials.ApiCredentials
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.AddWordResultMapper
import jp.telnovik.smpapp.ejje.api.DeleteWordMapper
import jp.telnovik.smpapp.ejje.ui.WordListFragment.WordListCallback
import jp.telnovik.smpapp.ejje.ui.dialog.AddDialog
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel

/**
 * addWordStr survives recreation, and so does the list's scroll position; the adapter and binding
 * are built again with each view.
 */
class GroupWordListFragment : BackNavigationFragment<WordListCallback>(), BackHandler {

    /**
     * Its search controller gives the state passed to the account handler and the playing word
     * that onStart checks.
     */
    val dictionaryViewModel by activityViewModels<DictionaryViewModel>()

    /** Access to word lists */
    private val wordListViewModel by activityViewModels<WordListViewModel>()

    /**
     * Set in onCreateView; the onCreate observer reaches it only once the fragment is started, by
     * which time the view exists.
     */
    lateinit var binding: AppBarListBindingBase
    /** The adapter which connects the words to the view components  */
    var adapter: WordListAdapter? = null
    /** The id of the list of words  */
    lateinit var groupIdStr: String
    /** The name of the list of words  */
    var groupName: String? = null
    var selectionMode = false

    /** Contains the words to delete  */
    val deleteList = ArrayList<Long>()

    /**
     * The word from the add dialog that is waiting to be sent; saved in onSaveInstanceState and
     * read back in onCreate.
     */
    private var addWordStr: String? = null

    /**
     * Non-null while a word edit screen is a child; it is found again by the tag "editWord" after
     * recreation.
     */
    var editFragment: WordEditFragment? = null

    /**
     * animateWave runs on start when a word is playing; showStatic runs on stop and when the
     * adapter reports that audio stopped.
     */
    val audioPlayer = SpeakerController()

    override fun onBackPressed(): Boolean {
        // Always reports the press as consumed, even when it only leaves delete mode.
        handleBackNavigation()
        return true
    }

    fun addWordToGroup(word: String, fromBrowser: Boolean) {
        // Without a context nothing is sent.
        val context = context ?: return
        // The API takes a list, so one word goes as a one-element list.
        val words = arrayListOf(word)
        val groupId = groupIdStr

        val auth = ApiCredentials()
        ApiClientFactory(context).getApi().addWordList(
            auth.pid,
            auth.ppw,
            words,
            groupId,
            fromBrowser
        )
            .map(AddWordResultMapper())
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ActionResultCallback(this, word, 1).invoke(it)
                // Cleared only on success, so after a failure the word stays available to the
                // REQ_ID_OVERWRITE_IMPORT retry and survives recreation through
                // onSaveInstanceState.
                addWordStr = null
                refreshFooter()
            },
            {
                // On error only the footer is refreshed.
                refreshFooter()
            })
    }

    /** Shows this screen's toolbar info again. */
    fun refreshFooter() = updateActionBar()

    fun handleBackNavigation() {
        // Back is resolved innermost first: an open edit screen, then delete mode, and only then
        // the parent is told the list was cancelled.
        if (editFragment?.isAdded == true) {
            // The edit screen decides what back does there; this list's state is left alone.
            editFragment?.onBackPressed()
        } else if (adapter?.showCheckboxes == true) {
            AnalyticsLogger.logButtonPressed(activity, "dictionary.uwl.garbage.cancel")
            adapter?.let {
                it.showCheckboxes = false
                // Redrawing every row hides their checkboxes, and invalidating the menu swaps the
                // delete menu back for the normal one.
                it.notifyDataSetChanged()
            }
            activity?.invalidateOptionsMenu()
        } else {
            // -1 stands in when no request code was given.
            parentFragment?.onActivityResult(requestCode ?: -1, Activity.RESULT_CANCELED, null)
        }
    }

    /**
     * Applies selected sort to the word list
     *
     * @param position sort option id to apply
     * @param save     flag which controls if listeners are notified of the change
     */
    fun applySort(position: Int, groupIdStr: String, save: Boolean) {
        val context = context ?: return

        // Positions 0 and 1, and any value outside 2 to 8, fall to "date".
        val sortTag = when (position) {
            2, 3 -> "alphabetical"
            4, 5 -> "level"
            6, 7 -> "ll"
            8 -> "pos"
            else -> "date"
        }
        // Positions pair up as ascending/descending variants of one tag, e.g. 0 is date
        // descending, 1 date ascending, 2 alphabetical ascending, 3 alphabetical descending, 6 ll
        // descending and 7 ll ascending; 8 is pos and is always ascending. The preference mapping
        // in onCreateView must stay the inverse of this.
        val asc = position == 1 || position == 2 || position == 4 || position == 7 || position == 8
        // For example, position 5 gives "level" with asc false, so the folder reloads
        // level-descending and the onCreate observer shows the result.
        wordListViewModel.pendingWord.loadWords(
            context,
            groupIdStr,
            sortTag,
            asc
        )

        // The spinner passes false, so user selections are stored without notifying other
        // listeners.
        if (save) {
            // save true also refetches every folder through the events helper.
            wordListViewModel.events.fetchGroups(context)
        }
    }

    override fun getActionBarConfig(): FooterSpec.FooterInfo {
        // Shows groupName as it stands at each refresh, so a name changed by a move appears after
        // refreshFooter.
        return FooterSpec.FooterInfo(
            null,
            groupName,
            FooterSpec.FooterType.UWL
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer ends with the view.
        dictionaryViewModel.searchController.state.observe(viewLifecycleOwner) {
            AccountsStateHandler(this, 2).invoke(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Logged on every result, just as when the view is created.
        AnalyticsLogger.logScreenEvent(context, "uwl.word_list")

        when (requestCode) {
            REQ_ID_EDIT -> {
                val fragment = editFragment
                // Removed only while it is attached; the reference is dropped so back navigation
                // stops routing to it.
                if (fragment?.isAdded == true) {
                    childFragmentManager.beginTransaction()
                        .remove(fragment)
                        .commit()

                    editFragment = null
                }
                // The edit screen's intent action names what it did; any other action only closes
                // it.
                when (data?.action) {
                    "delete" -> if (resultCode == Activity.RESULT_OK) {
                        // seqId is null when no extras were returned. In that case, or when no
                        // word matches, word is null.
                        val seqId = data.extras?.getLong("deleteSeqId")
                        val word = adapter?.words?.find { it.seqId.toLong() == seqId }
                        // Removing null removes nothing, so an unmatched id only redraws the rows;
                        // the reload that follows keeps the spinner's current order.
                        adapter?.words?.remove(word)
                        adapter?.notifyDataSetChanged()
                        // The folders' counts are refreshed as the toolbar's delete does.
                        applySort(binding.sortSpinner.selectedItemPosition, groupIdStr, true)
                    }
                    "move" -> {
                        // A result that is not OK keeps the old id but still refreshes groupName
                        // from the loaded list.
                        if (resultCode == Activity.RESULT_OK) {
                            // An OK result without "returnGroupId" leaves the group id empty.
                            groupIdStr = data.extras?.getString("returnGroupId") ?: ""
                        }
                        // The names come from the last loaded response, not from a new request.
                        val wordList = wordListViewModel.pendingWord.getWordListLiveData().value

                        // If several groups match, the last one's name wins. If none match,
                        // groupName keeps its previous value.
                        wordList?.groups?.filter {
                            it.groupIdStr == groupIdStr
                        }?.onEach {
                            groupName = it.groupName
                        }
                    }
                }
            }

            REQ_ID_ADD -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        //Save word to be added later
                        it.extras?.getString("name")?.let { word ->
                            addWordStr = word
                            // The word is kept in addWordStr before the request, so a later
                            // overwrite confirmation can resend it with fromBrowser set to true.
                            addWordToGroup(word, false)
                        }
                    }
                }
            }

            REQ_ID_OVERWRITE_IMPORT -> {
                // Nothing is resent if the last add already succeeded and cleared the kept word.
                if (resultCode == Activity.RESULT_OK) {
                    // "OK" was clicked.
                    addWordStr?.let { word ->
                        addWordToGroup(word, true)
                    }
                }
            }
        }
        // Runs for every request code, including unrecognised ones and cancellations.
        refreshFooter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here; it decides which word the list scrolls to whenever new words arrive.
        val seqId = requireArguments().getLong("seqId")
        // null without saved state, so a fresh screen has no word waiting.
        addWordStr = savedInstanceState?.getString("addWordStr")
        // Tied to the fragment lifecycle and re-run on every repository update. Only the group
        // matching groupIdStr is shown, and a response without that group is ignored.
        wordListViewModel.pendingWord.getWordListLiveData().observe(this) { response ->
            val words = response?.takeIf { r -> r.groups.any { it.isTarget && it.groupIdStr == groupIdStr } }?.wordList
                ?: return@observe
            // Only a response listing groupIdStr as a target gets here; e.g. with "5", a response
            // whose only target is "7" returned early and left the rows as they were.
            adapter?.let {
                // A copy, so removing rows in the adapter leaves the repository's list untouched.
                it.words = ArrayList(words)
                it.notifyDataSetChanged()
            }
            // seqId comes from the arguments and is 0 when absent; the list scrolls there only if
            // that word is present.
            val index = words.indexOfFirst { it.seqId.toLong() == seqId }
            if (index >= 0) {
                // The scroll repeats on every update while that word is in the list.
                binding.list.scrollToPosition(index)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu depends on delete mode, which is why each toggle calls invalidateOptionsMenu.
        if (adapter?.showCheckboxes == true) {
            inflater.inflate(R.menu.menu_word_list_delete, menu)
        } else {
            inflater.inflate(R.menu.menu_word_list, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_word_list_word_list,
            container,
            false
        )
        AnalyticsLogger.logScreenEvent(context, "uwl.word_list")
        setHasOptionsMenu(true)
        // Missing arguments yield an empty group id, which matches no group in the observer.
        groupIdStr = requireArguments().getString("groupIdStr") ?: ""
        // May be null; the footer then shows no name until a move sets one.
        groupName = requireArguments().getString("groupName")

        // initialise word list
        val layoutManager = LinearLayoutManager(context)
        binding.list.layoutManager = layoutManager
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With no rows findFirstVisibleItemPosition gives -1, not 0, so an empty list
                // falls to the second case.
                val adapterItemCount = adapter?.words?.size ?: 0
                when {
                    layoutManager.findFirstVisibleItemPosition() == 0 -> {
                        // The app bar stays visible until the first row has scrolled 50 px or more
                        // above its padded top, e.g. top -30 shows it and top -60 hides it. With
                        // no child laid out the offset counts as 0, so the bar shows.
                        if ((binding.list.getChildAt(0)?.let { it.top - it.paddingTop } ?: 0) > -50) {
                            binding.appBar.visibility = View.VISIBLE
                            notifyMainActivity(this@GroupWordListFragment, false)
                        } else {
                            binding.appBar.visibility = View.GONE
                            notifyMainActivity(this@GroupWordListFragment, true)
                        }
                    }
                    // If the adapter has 0 items, we show the top bar even if we don't see the top (as would otherwise be the case)
                    adapterItemCount == 0 -> {
                        binding.appBar.visibility = View.VISIBLE
                        notifyMainActivity(this@GroupWordListFragment, false)
                    }
                    else -> {
                        // A later first row means the top has scrolled away, so the bar hides and
                        // the activity is told.
                        binding.appBar.visibility = View.GONE
                        notifyMainActivity(this@GroupWordListFragment, true)
                    }
                }
            }
        })
        // New with each view, and filled on the next word update, such as the reload applySort
        // requests when the spinner reports its first selection.
        val adapter = WordListAdapter().apply {
            // Ids are collected only while checkboxes are shown, and deleteList holds seqIds.
            wordSelectCallback = MiscCallbackLambda(this@GroupWordListFragment, 3)
            // Removing an id that is not in the list changes nothing.
            wordDeselectCallback = { seqId -> deleteList.remove(seqId) }
            headerListener = FragmentCallback(this@GroupWordListFragment, 2)
            wordClickCallback = WordSelectCallback(this@GroupWordListFragment, 1)
            audioPlayCallback = WordAudioClickListener(this@GroupWordListFragment)
            // Called when the adapter reports that audio stopped; the player goes back to its
            // static look.
            audioStopCallback = { audioPlayer.showStatic() }
        }.also { adapter = it }
        binding.list.adapter = adapter

        //Check if there is a word edit fragment currently running
        editFragment =
            childFragmentManager.findFragmentByTag("editWord") as WordEditFragment?

        //Init Sorting
        binding.sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Every selection, including the first one after setSelection, reloads the words;
                // save is false, so the folders are not refetched.
                applySort(position, groupIdStr, false)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.sortSpinner.setOnTouchListener(SortTouchListener())

        //Init default setting
        context?.let {
            val pref = PreferenceManager.getDefaultSharedPreferences(it)
            // A stored null becomes "", which both branches treat as unrecognised.
            val sortOption = pref.getString("sortTag", "date")
                ?: ""
            val isAsc = pref.getBoolean("sortAsc", false)
            // Inverse of the position mapping in applySort: e.g. "ll" with ascending selects 7,
            // descending selects 6. "pos" selects 8 either way, and an unrecognised tag selects 1.
            binding.sortSpinner.setSelection(
                if (isAsc) {
                    when (sortOption) {
                        "alphabetical" -> 2
                        "level" -> 4
                        "ll" -> 7
                        "pos" -> 8
                        else -> 1
                    }
                } else {
                    // For example, "level" stored with sortAsc false selects 5, which applySort
                    // maps back to level descending.
                    when (sortOption) {
                        "alphabetical" -> 3
                        "level" -> 5
                        "ll" -> 6
                        "pos" -> 8
                        "date" -> 0
                        else -> 1
                    }
                }
            )
        }

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home and back share one path, so leaving delete mode or an edit screen works the
                // same from both.
                handleBackNavigation()
                true
            }
            R.id.menuAdd -> {
                // REQ_ID_ADD is the code onActivityResult matches to send the "name" extra.
                AddDialog.newInstance(
                    REQ_ID_ADD,
                    R.string.wordlist_add_word_title,
                    R.string.wordlist_add_word_message,
                    null,
                    R.string.wordlist_add_word_hint,
                    R.string.add,
                    null
                ).show(childFragmentManager, "addWord")
                AnalyticsLogger.logButtonPressed(activity, "dictionary.uwl.add")
                true
            }
            R.id.menuDelete -> {
                adapter?.let {
                    it.showCheckboxes = true
                    it.notifyDataSetChanged()
                }
                activity?.invalidateOptionsMenu()
                // Starts each delete session empty, so ids from an earlier session are not sent.
                deleteList.clear()
                AnalyticsLogger.logButtonPressed(activity, "dictionary.uwl.garbage")
                true
            }
            R.id.menuDeleteDone -> {
                context?.let {
                    val auth = ApiCredentials()
                    // Sends every seqId collected since delete mode began, e.g. [12, 40] for two
                    // checked words.
                    ApiClientFactory(it).getApi().deleteWordList(auth.pid, auth.ppw, deleteList)
                        .map(DeleteWordMapper())
                        .subscribeOn(Schedulers.io())
                        .firstOrError()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Cleared only on success; after a failed delete the selected ids
                            // remain.
                            DeleteWordHandler(this, 1).invoke(it)
                            refreshFooter()
                        }, {
                        })
                }
                AnalyticsLogger.logButtonPressed(activity, "dictionary.uwl.garbage.delete")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("addWordStr", addWordStr)
        // This key must match the one read in onViewStateRestored.
        outState.putParcelable(
            "recyclerViewLinearLayoutManagerSavedState",
            binding.list.layoutManager?.onSaveInstanceState()
        )
    }

    override fun onStart() {
        super.onStart()
        // Playback resumes only if the current word was marked as playing.
        if (dictionaryViewModel.searchController.playingWord?.isPlayingAudio == true) {
            audioPlayer.animateWave()
        }
    }

    override fun onStop() {
        // Playback is stopped before the base class stops the fragment.
        audioPlayer.showStatic()
        super.onStop()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restored here, after the view and its layout manager exist.
        val recyclerViewState = savedInstanceState?.getParcelable<LinearLayoutManager.SavedState>("recyclerViewLinearLayoutManagerSavedState")
        // Without saved state, the layout manager keeps its default position.
        if (recyclerViewState != null) {
            binding.list.layoutManager?.onRestoreInstanceState(recyclerViewState)
        }
    }

    companion object {

        /**
         * onActivityResult tells results apart by these codes, so each must stay distinct.
         */
        private const val REQ_ID_ADD = 1

        private const val REQ_ID_EDIT = 2

        private const val REQ_ID_OVERWRITE_IMPORT = 3

        private fun notifyMainActivity(fragment: GroupWordListFragment, appBarHidden: Boolean) {
            // A no-op when hosted by any activity other than MainActivity.
            val mainActivity = fragment.activity as? MainActivity ?: return
            // Passes on whether the list's own app bar is hidden as the elevation flag.
            mainActivity.toolbarController.setToolbarElevation(appBarHidden)
        }

    }
}
