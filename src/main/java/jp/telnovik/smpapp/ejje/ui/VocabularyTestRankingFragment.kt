/*
 * Shows daily or weekly vocabulary-test rankings fetched from the API, with check listeners on a
 * daily and a weekly button. onCreateView restores the chosen type, wires the buttons and the
 * RecyclerView adapter, shows a progress dialog and starts one getVtRanking request. The request
 * runs on an io thread, and its results and errors are handed on the main thread to the subscriber
 * objects. rankingResponse holds the last response and rankingType the chosen list. refreshRanking
 * copies the matching list into the adapter, so it needs adapter to be assigned first.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.RankingAdapter
import app.binding.RadioBaseBinding
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.FirstModeCheckListener
import app.ui.listeners.ProgressDialogFragment
import app.ui.listeners.RankingLoadCallback
import app.ui.listeners.SecondModeCheckListener
import app.wordlist.ConsumerAdapter
import app.wordlist.IncrementalAdapter
import app.wordlist.RankingCallback
import app.wordlist.CallbackAdapter
import viewmodel.FooterSpec.FooterInfo
import viewmodel.FooterSpec.FooterType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.VtRankingMapper
import jp.telnovik.smpapp.ejje.model.SysConfType
import jp.telnovik.smpapp.ejje.model.VtRankingResponse
import credentials.ApiCredentials

class VocabularyTestRankingFragment : BackNavigationFragment<DiagnosticTestFragment.DiagnosticTestCallback>(), BackHandler {

    lateinit var binding: RadioBaseBinding
    @JvmField
    var progressDialog: ProgressDialogFragment? = null
    /**
     * In refreshRanking and in the button setup, 0 selects daily and 1 selects weekly; any other
     * value selects neither.
     */
    var rankingType: Int = 0
    lateinit var adapter: RankingAdapter
    @JvmField
    var rankingResponse: VtRankingResponse? = null

    override fun onBackPressed() : Boolean {
        finishWithResult()
        return true
    }

    override fun getActionBarConfig() = FooterInfo(R.string.vt_ranking_title, type = FooterType.EXAM)

    fun refreshRanking() {
        // Returns without touching the list if no response has arrived, if the chosen list is
        // null, or if rankingType is outside 0..1. An empty ranking empties the list.
        val rankings = when (rankingType) {
            0 -> rankingResponse?.dailyRanking
            1 -> rankingResponse?.weeklyRanking
            else -> null
        } ?: return

        // The adapter's own list is cleared and refilled in place, followed by a full redraw; for
        // example, showing a weekly list of 3 after a daily list of 10 leaves exactly those 3
        // rows.
        adapter.rankings.also { target ->
            target.clear()
            target.addAll(rankings)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vocabulary_test_ranking, container, false)

        // A saved type replaces the field's value; on a first launch the field keeps its default
        // of 0.
        savedInstanceState?.let { bundle ->
            rankingType = bundle.getInt("rankingType", 0)
        }

        binding.dailyButton.setOnCheckedChangeListener(FirstModeCheckListener(this))
        binding.weeklyButton.setOnCheckedChangeListener(SecondModeCheckListener(this))

        binding.listView.layoutManager = LinearLayoutManager(context)
        adapter = RankingAdapter().also { adapter -> binding.listView.adapter = adapter }

        // The listeners are already attached, so checking a button that was unchecked fires its
        // listener now.
        when(rankingType) {
            0 -> binding.dailyButton.isChecked = true
            1 -> binding.weeklyButton.isChecked = true
        }

        setHasOptionsMenu(true)

        // When context is null, everything below is skipped: no dialog is shown and no request is
        // made.
        context?.let { context ->
            if (progressDialog == null || !progressDialog!!.isAdded) {
                // A dialog is created only if none exists or the previous one is no longer added,
                // so a dialog that is still showing is not shown twice.
                val bundle = Bundle().apply {
                    putString("message", "")
                    putInt("progressVisible", View.VISIBLE)
                }
                progressDialog = ProgressDialogFragment().apply {
                    arguments = bundle
                }.also { dialog ->
                    dialog.show(childFragmentManager, "progress")
                }
            }

            val simple = ApiCredentials()
            // This reads the first element of each nested list, so it throws if any list is empty;
            // its bc and mc keys are sent along with the fixed "score" argument.
            val sc = SysConfType().bcList.first().mcList.first().scList.first()
            val api = ApiClientFactory(context).getApi()
            simple.let {
                // The response is mapped through CallbackAdapter, and subscribeOn moves the call
                // to the io scheduler. observeOn delivers the success and error results to the
                // main thread, where the views can be touched.
                api.getVtRanking(
                    it.pid,
                    it.ppw,
                    sc.bc.key,
                    sc.mc.key,
                    "score"
                ) }.map(CallbackAdapter(VtRankingMapper(0)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ConsumerAdapter(RankingCallback(this, 1), 2),
                    IncrementalAdapter(RankingLoadCallback(this, 1), 2)
                )
        }

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finishWithResult()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This value is read back in onCreateView, so the selected list survives recreation.
        outState.putInt("rankingType", rankingType)
    }
}
