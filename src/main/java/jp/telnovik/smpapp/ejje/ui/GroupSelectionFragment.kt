/*
 * Lets the user move one word, given by "seqId", into another folder from a single-choice list.
 * The status is seeded from the "groupIdStr" argument only on first creation, and changes to it
 * and to the folder list go to helper lambdas. The folders are fetched only when none are loaded.
 * select changes status before the request goes out and passes the old id to both callbacks. Back
 * reports RESULT_OK with the current status as "returnGroupId", whether or not a move happened.
 */
package jp.telnovik.smpapp.ejje.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractRecyclerBinding
import app.dictionary.word.GroupsCallbackLambda
import app.dictionary.word.SentenceAppendLambda
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.wordlist.ErrorHandler
import app.wordlist.ResponseMsgCallback
import app.wordlist.WordListViewModel
import credentials.ApiCredentials
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.UwlStandardMapper
import jp.telnovik.smpapp.ejje.model.Groups
import viewmodel.FooterSpec

/**
 * Moves a word to another folder (word-list-move). The folder chosen is kept in the word view
 * model's status; a refused move puts the old folder back. Back returns the folder to the parent.
 */
class GroupSelectionFragment : BackNavigationFragment<WordListFragment.WordListCallback>(), BackHandler {

    private val viewModel by activityViewModels<WordListViewModel>()
    val adapter = GroupAdapter()

    override fun getActionBarConfig() = FooterSpec.FooterInfo(R.string.wordlist_edit_move_title, type = FooterSpec.FooterType.UWL, homeAsUp = true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<AbstractRecyclerBinding>(inflater, R.layout.fragment_word_list_edit_groups, container, false)
        val list = binding.recyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        val status = viewModel.stateRefresher.statusLiveData
        if (savedInstanceState == null) {
            // Only on first creation; after recreation the activity-scoped view model still holds
            // the folder chosen since.
            status.value = requireArguments().getString("groupIdStr")
        }
        status.observe(viewLifecycleOwner) { SentenceAppendLambda(this, 2).invoke(it) }
        val groups = viewModel.events.context!!
        groups.observe(viewLifecycleOwner) { GroupsCallbackLambda(this, 1).invoke(it) }
        // Fetched only when nothing is loaded yet, so coming back to this screen reuses the
        // folders already held.
        if (groups.value == null) {
            viewModel.events.fetchGroups(requireContext())
        }
        return binding.root
    }

    /**
     * Moves the word from the folder chosen so far to the tapped one.
     */
    fun select(group: Groups.Group) {
        val wordViewModel = viewModel.stateRefresher
        // Without a status there is no known source folder, so nothing is sent.
        val from = wordViewModel.statusLiveData.value ?: return
        // Tapping the folder the word is already in sends nothing, e.g. status "12" and a tap on
        // "12".
        if (from == group.groupIdStr) return
        // Set before the request so the checked row moves at once; both callbacks get from so the
        // old folder can be restored.
        wordViewModel.statusLiveData.value = group.groupIdStr
        val context = requireContext()
        val auth = ApiCredentials()
        // getLong gives 0 when "seqId" is absent.
        val seqId = requireArguments().getLong("seqId")
        // The call runs on the io scheduler and only its first answer is taken. The callbacks run
        // on the main thread, where LiveData values can be set directly.
        ApiClientFactory(context).getApi()
            .moveWordList(auth.pid, auth.ppw, from, group.groupIdStr, seqId.toString())
            .map(UwlStandardMapper())
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseMsgCallback(wordViewModel, context, from)::invoke, ErrorHandler(wordViewModel, from)::invoke)
    }

    override fun onBackPressed(): Boolean {
        val data = Intent().putExtra("returnGroupId", viewModel.stateRefresher.statusLiveData.value)
        // With no request code, -1 is passed.
        parentFragment?.onActivityResult(requestCode ?: -1, Activity.RESULT_OK, data)
        return true
    }

    inner class GroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val groups = ArrayList<Groups.Group>()
        /**
         * Compared with each group's groupIdStr to decide which row is checked; null checks no
         * row.
         */
        var selectedGroupId: String? = null

        override fun getItemCount() = groups.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false)
            // A bare anonymous holder is enough, since the row view itself is the whole item.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val group = groups[position]
            val row = holder.itemView as CheckedTextView
            row.text = group.groupName
            row.isChecked = group.groupIdStr == selectedGroupId
            // The listener is set again on each bind, so a recycled row moves the word to the
            // group it now shows.
            row.setOnClickListener { select(group) }
        }
    }
}
