/*
 * Searches word lists for one query and shows the hits in a RecyclerView. The query comes from
 * saved state first, then from the arguments. With neither, or without an activity, no request is
 * sent and the list stays empty. The request runs on the IO scheduler and is mapped by
 * SearchWordListMapper. Its first item goes to SearchWordListCallback on the main thread, and
 * errors go to ErrorLogger.
 */
package jp.telnovik.smpapp.ejje.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SearchWordListAdapter
import app.binding.RecyclerBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.SearchWordListMapper
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.SearchWordListCallback
import app.wordlist.ErrorLogger
import credentials.ApiCredentials
import viewmodel.FooterSpec
import app.dictionary.word.ResultDispatchLambda

class WordListSearchFragment : BackNavigationFragment<WordListFragment.WordListCallback>(), BackHandler {

    var adapter: SearchWordListAdapter? = null
    lateinit var binding: RecyclerBinding

    override fun getActionBarConfig(): FooterSpec.FooterInfo {
        // The footer gets no title resource and empty title text.
        return FooterSpec.FooterInfo(null, "", FooterSpec.FooterType.UWL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_word_list_search_folder, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val wordListAdapter = SearchWordListAdapter()
        // Word taps go through ResultDispatchLambda with this fragment.
        wordListAdapter.wordClickCallback = ResultDispatchLambda(this, 1)
        adapter = wordListAdapter
        binding.recyclerView.adapter = wordListAdapter
        // 保存状態の検索語を優先し、なければ引数から取る
        val queryWord = if (savedInstanceState != null && savedInstanceState.getString("queryWord") != null) {
            savedInstanceState.getString("queryWord")
        } else {
            arguments?.getString("queryWord")
        }

        queryWord?.let { word ->
            activity?.let {
                // The pid and ppw values from ApiCredentials are sent with the word in each search
                // call.
                val urlBuilder = ApiCredentials()
                val request = ApiClientFactory(it).getApi().searchWordList(urlBuilder.pid, urlBuilder.ppw, word)
                    .map(SearchWordListMapper())
                    .subscribeOn(Schedulers.io())
                // firstOrError takes one emission only; a stream that ends without any emission
                // reaches ErrorLogger as an error.
                request.firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SearchWordListCallback(this, it)::invoke, ErrorLogger()::invoke)
            }
        }

        setHasOptionsMenu(true)
        return binding.root
    }

    /**
     * Reports a cancelled result to the parent with this fragment's request code, or -1 when none
     * is set, and always consumes back.
     */
    override fun onBackPressed(): Boolean {
        parentFragment?.onActivityResult(this.requestCode ?: -1, Activity.RESULT_CANCELED, null)
        return true
    }

}
