/*
 * Shows the dictionary's example-sentence tab as a RecyclerView whose sentence rows and ad rows
 * share one list, read live from viewModel.sentence.mergedItems. setupViews installs the layout
 * manager and scroll listeners, and each scroll passes the last visible row to sentenceState so it
 * can fetch further pages; onViewCreated observes pageLive through AdapterRefresher and observes
 * the search mode. loadData attaches a new SentenceAdapter and asks AdRegistry for one
 * medium-rectangle ad view per split position, and those ads load one after another. The ad views
 * belong to the fragment rather than its view: they are paused and resumed with lifecycle and
 * visibility, moved between recycled rows, and destroyed in onDestroy.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.view.BannerContainerView
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionarySentence
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.SearchController
import app.ads.BannerSlots
import app.adapter.WordViewHolder
import app.binding.FrameContainerBindingBase
import app.binding.ResultListBinding
import app.binding.SentenceBaseBinding
import viewmodel.DiagnosticTestViewModel
import app.ui.listeners.AdapterRefresher
import app.ui.listeners.AudioPlayClickListener
import app.ui.listeners.DictionaryResultCallback
import app.ui.listeners.SentenceCopyListener
import speaker.SpeakerController

class SentenceTabFragment : DictionaryTabBaseFragment() {

    private val viewModel2 by activityViewModels<DiagnosticTestViewModel>()

    override fun createDataSource(viewModel: DictionaryViewModel): DictionaryTab<*> =
        viewModel.sentence

    override fun setupViews(binding: ResultListBinding) {
        BannerContainerView.bind(binding.centerAdView, BannerSlots.DICTIONARY)
        binding.resultList.apply {
            layoutManager = DictionaryTabBaseFragment.LinearLayoutManagerWithAccurateOffset()

            addOnScrollListener(ConcordanceScrollListener(this@SentenceTabFragment))

            // The status of the activity-scoped viewModel2 is observed only while this fragment's
            // view exists.
            viewModel2.status.observe(viewLifecycleOwner, Observer(
                DictionaryResultCallback(
                    this@SentenceTabFragment,
                    1
                )
            ))

            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // If the layout manager is not a LinearLayoutManager, the scroll does
                        // nothing; otherwise every scroll event reports the current last visible
                        // position.
                        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                        viewModel.sentence.sentenceState.next(
                            manager.findLastVisibleItemPosition(),
                            recyclerView.context
                        )
                    }
                }
            )
        }
    }

    override fun loadData() {
        // A fresh adapter always has position 0, so this first refreshItems call only records the
        // current size, and the newly set adapter shows the whole list.
        val adapter = SentenceAdapter().apply { refreshItems() }
        binding?.resultList?.adapter = adapter

        // One ad view is requested for each entry in splitPositions.positions.
        val adCount = viewModel.sentence.splitPositions.positions.size()
        ads.loadInParallel(adCount)
    }

    /**
     * Created with the fragment, not its view, so the ad views outlive view recreation and are
     * released only in onDestroy.
     */
    private val ads = AdRegistry()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lifecycleOwner = viewLifecycleOwner
        // The view is the lifecycle owner here, so these observers go with this view.
        viewModel.sentence.sentenceState.pageLive.observe(
            lifecycleOwner,
            Observer(AdapterRefresher(this))
        )
        // Any mode other than DIC_SENTENCE rebinds every visible row.
        viewModel.searchController.state.observe(
            lifecycleOwner,
            Observer { mode -> if (mode != SearchController.Mode.DIC_SENTENCE) binding.resultList.adapter?.notifyDataSetChanged() }
        )
    }

    override fun onPause() {
        ads.pauseAll()
        super.onPause()
    }

    override fun onResume() {
        ads.resumeAll()
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            ads.pauseAll()
        } else {
            ads.resumeAll()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onDestroy() {
        // The list is not cleared here, so the registry still refers to the destroyed views
        // afterwards.
        ads.ads.forEach { it.destroy() }
        super.onDestroy()
    }

    inner class AdRegistry {

        /**
         * The ad view at index i takes adUnitIds[i]. For example, the second view created gets the
         * id built from "2nd".
         */
        private val adUnitIds =
            listOf("1st", "2nd", "3rd").map {
                "/NETWORK_CODE/ca-mb-app-pub-XXXXXXXXXXXXXXXX-tag/App_ejje_Android_sentence_${it}_300_250"
            }

        val ads = ArrayList<AdManagerAdView>()

        // Loads the ads one after another: each finished load starts the next one.
        inner class AdLoadListener: AdListener() {

            var nextIndex = 0

            var loadLimit = 0

            fun loadNextAd() {
                // Each listener callback advances the cursor whether the load succeeded or failed,
                // so one failed ad does not stop the chain.
                if (nextIndex >= loadLimit) return

                ads[nextIndex++].apply {
                    val adRequest = AdManagerAdRequest.Builder().build()
                    loadAd(adRequest)
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                loadNextAd()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                loadNextAd()
            }
        }

        val listener = AdLoadListener()

        /**
         * Creates only the ad views still missing up to adCount, then restarts the load chain from
         * index 0. For example, a second call with the same count creates nothing and reloads
         * every existing view in order.
         */
        fun loadInParallel(adCount: Int) {
            ads.apply {
                listener.apply {
                    this@AdRegistry.adCount = adCount
                    while (size < adCount) {
                        // A fragment that is not attached has no context, so creating views stops
                        // there.
                        val ad = AdManagerAdView(context ?: break)
                        ad.setAdSizes(AdSize.MEDIUM_RECTANGLE)
                        ad.adUnitId = adUnitIds[size]
                        // Every view shares the one listener, whose callbacks drive the sequential
                        // loading.
                        ad.adListener = this
                        add(ad)
                    }
                    nextIndex = 0
                    loadLimit = adCount
                    loadNextAd()
                }
            }
        }

        var adCount = 0

        fun resumeAll() = ads.forEach(AdManagerAdView::resume)

        fun pauseAll() = ads.forEach(AdManagerAdView::pause)
    }

    inner class SentenceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        /**
         * Sentences use view type 1 and every other item uses type 2, which onCreateViewHolder
         * inflates as the ad frame.
         */
        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is DictionarySentence.ApiSentence -> 1
            else -> 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding: ViewDataBinding = when (viewType) {
                1 -> DataBindingUtil.inflate<SentenceBaseBinding>(LayoutInflater.from(parent.context), R.layout.item_sentence, parent, false)
                else -> DataBindingUtil.inflate<FrameContainerBindingBase>(LayoutInflater.from(parent.context), R.layout.item_sentence_advertisement, parent, false)
            }
            return WordViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = (holder as WordViewHolder<*>).binding

            if (binding is SentenceBaseBinding) {
                val sentence = items[position] as? DictionarySentence.ApiSentence ?: return
                binding.setSentence(sentence)
                binding.leadingIcon.setOnClickListener(AudioPlayClickListener(this@SentenceTabFragment, sentence))
                binding.trailingIcon.setOnClickListener(SentenceCopyListener(this@SentenceTabFragment, sentence))
            } else if (binding is FrameContainerBindingBase) {
                // Non-sentence items are expected to be Int indexes into ads.ads; any other value
                // leaves the recycled frame as it was.
                val adIndex = items[position] as? Int ?: return
                binding.frame.apply {
                    // A recycled frame may still hold a previous ad, and an ad view can have only
                    // one parent, so it is detached from its old row before being added here.
                    if (childCount > 0) removeAllViews()
                    ads.ads.getOrNull(adIndex)?.let { ad ->
                        (ad.parent as? ViewGroup)?.removeView(ad)
                        addView(ad)
                    }
                }
            }
        }

        /**
         * The one audioPlayer follows whichever row is playing: it starts the speaking animation
         * on that row's icon when the row scrolls into view.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            val binding = (holder as WordViewHolder<*>).binding
            when (binding) {
                is SentenceBaseBinding -> {
                    val sentence = binding.sentence
                    if (sentence?.isPlayingAudio == true) {
                        audioPlayer.startSpeaking(binding.leadingIcon)
                    }
                }
            }
        }

        /**
         * When the playing row leaves the window, the animation goes back to its static state.
         */
        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            val binding = (holder as WordViewHolder<*>).binding
            when (binding) {
                is SentenceBaseBinding -> {
                    val sentence = binding.sentence
                    if (sentence?.isPlayingAudio == true) {
                        audioPlayer.showStatic()
                    }
                }
            }
        }

        /**
         * Read again on each access, so the adapter keeps no copy and the view model owns the
         * list.
         */
        private val items: ArrayList<Any>
            get() = viewModel.sentence.mergedItems.items

        var position = 0

        // Notifies the rows from the last known end of the list up to its new end as inserted.
        fun refreshItems() {
            // With position 0 the call only records the size. An empty list keeps position at 0,
            // so the next call only records the size again.
            if (position == 0) {
                position = items.size
            } else {
                val listSize = items.size
                // Starts at the old end. For example, old position 10 and new size 15 give start 10
                // and count 5, which covers items 10 to 14.
                val startPosition = position
                val countUpdated = listSize - position
                position = listSize

                // If the range notification throws IndexOutOfBoundsException, every row is rebound
                // instead.
                try {
                    notifyItemRangeInserted(startPosition, countUpdated)
                } catch (e: IndexOutOfBoundsException) {
                    notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Shared by the adapter's attach and detach callbacks and by onStart and onStop.
     */
    val audioPlayer = SpeakerController()

    override fun onStart() {
        super.onStart()
        // Restarts the wave animation on start if the controller's current sentence is still
        // playing; onStop freezes it.
        if (viewModel.searchController.currentSentence?.isPlayingAudio == true) {
            audioPlayer.animateWave()
        }
    }

    override fun onStop() {
        audioPlayer.showStatic()
        super.onStop()
    }
}
