/*
 * Lists example sentences for a lemma page by page and returns the chosen sentences to the parent
 * fragment on Back. onCreateView restores the selection from saved state or arguments, attaches a
 * SentenceAdapter with a selection callback, and loads page 1. An endless-scroll listener then
 * requests further pages through loadSentences, whose RxJava chain fetches on the io scheduler and
 * delivers on the main thread. onBackPressed reports the selection through the parent's
 * onActivityResult, and onSaveInstanceState keeps it across recreation.
 */
package jp.telnovik.smpapp.ejje.ui

import credentials.ApiCredentials
import app.adapter.EndlessScrollListener
import app.adapter.SentenceAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerListBaseBinding
import viewmodel.FooterSpec
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.SentenceListMapper
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.ErrorLogCallback
import app.ui.listeners.ResponseCallback
import app.ui.listeners.SentenceSelectedCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import speaker.AnalyticsLogger

/**
 * 単語帳の例文選択画面。
 */
class WordListSentenceFragment : BackNavigationFragment<WordListFragment.WordListCallback>(), BackHandler {

    /**
     * Created only when an activity and a lemma argument both exist; stays null otherwise.
     */
    var adapter: SentenceAdapter? = null

    /**
     * Not read from arguments, so on a fresh open it stays null until something assigns it. Until
     * then, Back reports a cancel.
     */
    var groupName: String? = null

    var firstSentence: String? = null

    var secondSentence: String? = null

    private lateinit var binding: RecyclerListBaseBinding

    override fun onBackPressed(): Boolean {
        val first = firstSentence
        val second = secondSentence
        val group = groupName
        // The result is OK only when both sentences and the group name are set. Any null gives
        // RESULT_CANCELED with no intent. A missing requestCode is sent as -1.
        if (first != null && second != null && group != null) {
            val intent = Intent()
            intent.putExtra("returnValue", first)
            intent.putExtra("returnValue2", second)
            intent.putExtra("groupName", group)
            parentFragment?.onActivityResult(requestCode ?: -1, Activity.RESULT_OK, intent)
        } else {
            parentFragment?.onActivityResult(requestCode ?: -1, Activity.RESULT_CANCELED, null)
        }
        // Returns true even when there is no parent fragment to receive the result.
        return true
    }

    /**
     * ヘッダー情報を取得します。
     * @return ヘッダー情報。
     */
    override fun getActionBarConfig(): FooterSpec.FooterInfo {
        return FooterSpec.FooterInfo(R.string.wordlist_edit_sentence_title, type = FooterSpec.FooterType.UWL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_word_list_edit_sentence, container, false, null)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        AnalyticsLogger.logScreenEvent(context, "uwl.word_edit.sentence_selection")
        val lemma = arguments?.getString("lemma")
        // Saved selections take priority over the arguments, so a selection made before recreation
        // is not reset to the initial values.
        firstSentence = savedInstanceState?.getString("selectedFirstSentence") ?: arguments?.getString("firstSentence")
        secondSentence = savedInstanceState?.getString("selectedSecondSentence") ?: arguments?.getString("secondSentence")
        groupName = savedInstanceState?.getString("selectedGroupName")
        // Without an activity or a lemma, no adapter or scroll listener is set up and nothing
        // loads.
        if (activity != null && lemma != null) {
            adapter = SentenceAdapter().also {
                it.listener = SentenceSelectedCallback(this, lemma)
            }
            binding.recyclerView.adapter = adapter
            binding.recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore(page: Int) {
                    loadSentences(page, lemma)
                }
            })
            // Page numbering starts at 1; later pages come from the scroll listener.
            loadSentences(1, lemma)
        }
        setHasOptionsMenu(true)
        return binding.root
    }

    /**
     * 指定ページの例文を読み込みます。
     * @param page
     * @param lemma
     */
    fun loadSentences(page: Int, lemma: String) {
        // Nothing to load without an activity.
        val context = activity ?: return
        val credentials = ApiCredentials()
        val api = ApiClientFactory(context).getApi()
        val request = api.searchSentence(credentials.pid, credentials.ppw, lemma, page, 500)
        // subscribeOn puts the request and the mapping on the io scheduler. observeOn moves the
        // result and error callbacks to the main thread.
        val converted = request.map(SentenceListMapper(0))
            .subscribeOn(Schedulers.io())
        val observed = converted.observeOn(AndroidSchedulers.mainThread())
        // Each call starts a separate request. Errors go to ErrorLogCallback instead of being
        // thrown.
        observed.subscribe(ResponseCallback(this, 1)::invoke, ErrorLogCallback()::invoke)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys match those read in onCreateView. Null values are stored as well, so a restore
        // reads them back as null and falls back to the arguments.
        outState.putString("selectedFirstSentence", firstSentence)
        outState.putString("selectedSecondSentence", secondSentence)
        outState.putString("selectedGroupName", groupName)
    }
}
