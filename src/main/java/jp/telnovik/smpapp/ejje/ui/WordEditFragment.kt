/*
 * Edits one word of a folder. onCreateView reads the folder id and the word's seqId from the
 * arguments and passes each value of the shared WordListViewModel's pending list to
 * WordListResponseCallback. Editors report back through onActivityResult with codes 1 to 3, which
 * pop the child and write the choice into word and the binding. Code 4 confirms the deletion and
 * sends it to the server. Leaving, by back or by a folder move, is reported to the parent
 * fragment's onActivityResult under this fragment's requestCode.
 */
package jp.telnovik.smpapp.ejje.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.binding.WordGroupBinding
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.DeleteResultCallback
import app.ui.listeners.HtmlUtils
import app.ui.listeners.WordListResponseCallback
import app.wordlist.ErrorLogger
import app.wordlist.WordListViewModel
import credentials.ApiCredentials
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.DeleteWordMapper
import jp.telnovik.smpapp.ejje.model.WordListResponse
import viewmodel.FooterSpec

/**
 * Edits one word of a folder: its description, its example sentence and its folder, or deletes
 * it. The results go to the word list (GroupWordListFragment) under this screen's request code.
 */
class WordEditFragment : BackNavigationFragment<WordListFragment.WordListCallback>(), BackHandler {

    lateinit var binding: WordGroupBinding
    /**
     * Scoped to the activity, so its pending word list is shared with the activity's other
     * fragments.
     */
    private val viewModel by activityViewModels<WordListViewModel>()
    var wordList: WordListResponse? = null
    var word: WordListResponse.Word? = null
    var subtitle: String? = null
    var groupId: String? = null
    var descriptionFragment: WordListEditDescriptionFragment? = null
    var exampleFragment: WordListSentenceFragment? = null
    var groupFragment: GroupSelectionFragment? = null

    /**
     * The title is read from subtitle each time the action bar is rebuilt, so a new subtitle shows
     * only after refresh or updateActionBar.
     */
    override fun getActionBarConfig() = FooterSpec.FooterInfo(title = subtitle, type = FooterSpec.FooterType.UWL, homeAsUp = true)

    /** Shows the word's title in the toolbar. */
    fun refresh() = updateActionBar()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_word_list_edit, container, false)
        // requireArguments throws when the fragment has no arguments; groupId is later compared
        // with a folder move's target to detect a real move.
        groupId = requireArguments().getString("groupIdStr")
        // getLong gives 0 when the key is missing.
        val seqId = requireArguments().getLong("seqId")
        // LiveData also delivers its current value on the first observe; each value goes to a new
        // WordListResponseCallback bound to this seqId.
        viewModel.pendingWord.getWordListLiveData().observe(viewLifecycleOwner) {
            WordListResponseCallback(this, seqId).invoke(it)
        }
        return binding.root
    }

    /**
     * Back closes an open editor (it reports its choice first); otherwise this screen.
     */
    override fun onBackPressed(): Boolean {
        // The first editor still added to this fragment is taken, in the order description,
        // example, folder.
        val editor = listOf(descriptionFragment, exampleFragment, groupFragment).firstOrNull { it?.isAdded == true }
        if (editor != null) {
            (editor as BackHandler).onBackPressed()
        } else {
            // With no editor open, the parent gets RESULT_CANCELED with no data, and -1 is sent
            // when requestCode is null.
            parentFragment?.onActivityResult(requestCode ?: -1, Activity.RESULT_CANCELED, null)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Copied to a local so the smart casts below hold for the mutable property.
        val word = word
        if (requestCode in 1..3) {
            // Codes 1 to 3 come back from the editors, so the editor is popped whether or not a
            // choice was made.
            childFragmentManager.popBackStack()
        }
        when (requestCode) {
            // 説明の選択
            1 -> if (resultCode == Activity.RESULT_OK && word != null) {
                // A missing extra sets the description to null and clears the shown text.
                val description = data?.getStringExtra("returnValue")
                word.description = description
                binding.descriptionView.text = description?.let { HtmlUtils.fromHtml(it) }
            }
            // 例文の選択
            2 -> if (resultCode == Activity.RESULT_OK && word != null && data != null) {
                // Missing extras become empty strings, and the third field is always null here.
                word.reibun = WordListResponse.Word.Reibun(
                    data.getStringExtra("groupName") ?: "",
                    data.getStringExtra("returnValue") ?: "",
                    null,
                    data.getStringExtra("returnValue2") ?: ""
                )
                // Rebinds the whole word so the new example sentence shows.
                binding.setWord(word)
            }
            // フォルダの移動: the word list follows the word into its new folder.
            3 -> {
                val newGroupId = data?.getStringExtra("returnGroupId")
                // A cancel, a missing id or the current folder falls through to updateActionBar,
                // and the screen stays open.
                if (resultCode == Activity.RESULT_OK && newGroupId != null && newGroupId != groupId) {
                    // Loads the target folder's words into the shared pending list before the
                    // parent is told of the move.
                    viewModel.pendingWord.loadWords(requireContext(), newGroupId, null, null)
                    // The result carries the action "move" and the new folder's id under
                    // returnGroupId.
                    val intent = Intent().setAction("move").putExtra("returnGroupId", newGroupId)
                    // this.requestCode is the fragment's own code, not the parameter, which is 3
                    // here.
                    parentFragment?.onActivityResult(this.requestCode ?: -1, Activity.RESULT_OK, intent)
                    // This screen is closed: the word list's toolbar stays.
                    return
                }
            }
            // 削除の確認
            4 -> if (resultCode == Activity.RESULT_OK) {
                // Deletes by the seqId this screen was opened with, sent as a one-item list.
                val seqId = requireArguments().getLong("seqId")
                val auth = ApiCredentials()
                // The request runs on the io scheduler, and only its first answer is used, mapped
                // by DeleteWordMapper and delivered on the main thread. An error goes to
                // ErrorLogger instead of DeleteResultCallback.
                ApiClientFactory(requireContext()).getApi().deleteWordList(auth.pid, auth.ppw, listOf(seqId))
                    .map(DeleteWordMapper())
                    .subscribeOn(Schedulers.io())
                    .firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DeleteResultCallback(seqId, this)::invoke, ErrorLogger()::invoke)
            }
        }
        // Runs for every code except a completed folder move, which returned above.
        updateActionBar()
    }
}
