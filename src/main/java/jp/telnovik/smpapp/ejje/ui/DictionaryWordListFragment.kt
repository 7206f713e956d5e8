/*
 * Shows the meaning tab of a dictionary result as a scrolling list, fed from the view model's
 * meaning tab. setupViews binds the banners, builds the adapter and layout manager, and attaches
 * the scroll and layout listeners; loadData then fills the adapter from the current word. The
 * word's currentPosition is shared state: InitialPositionScroller reads it to scroll back to a
 * saved row, and the scroll listener overwrites it once positionRestored is true. The adapter is
 * lateinit and only set in setupViews, so setupViews must run before loadData or onShow touch it.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DictionaryWordAdapter
import app.ads.BannerSlots
import jp.telnovik.smpapp.ejje.view.BannerContainerView
import app.binding.ResultListBinding
import app.dictionary.word.ConcordanceResponseLambda
import app.ui.listeners.BackHandler
import app.ui.listeners.FunctionObserver
import app.ui.listeners.LoginStateCallback
import app.ui.listeners.MarginParamsSupplier
import id.AudioPlayWithViewCallback
import app.ui.listeners.ScrollToPositionRunnable
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel
import speaker.SpeakerController

class DictionaryWordListFragment : DictionaryTabBaseFragment(), BackHandler {
    override fun getDefaultSpan() = 0
    override fun createDataSource(viewModel: DictionaryViewModel): DictionaryTab<*> = viewModel.meaning

    /**
     * Switched to its wave animation in onStart while the current word's audio is playing, and
     * back to static in onStop.
     */
    val audioPlayer = SpeakerController()
    lateinit var adapter: DictionaryWordAdapter

    // 保存された表示位置に戻るまで、レイアウト変更のたびにスクロールを再試行する
    inner class InitialPositionScroller : View.OnLayoutChangeListener {
        /**
         * Set to true either here, when restoring ends, or by the drag listener in setupViews;
         * once true, layout changes are ignored and scroll events start recording the position.
         */
        var positionRestored = false
        /**
         * Caps the delayed scroll attempts: after 15 posted scrolls, the next layout stops the
         * loop even if the target was never reached.
         */
        var retryCount = 15

        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            if (positionRestored) return
            // Nothing to restore until the adapter has a word with a saved position.
            val targetPos = adapter.word?.currentPosition ?: return

            val recyclerView = v as? RecyclerView ?: return
            val manager = recyclerView.layoutManager as? LinearLayoutManager
            val firstLastPosition = manager?.findFirstVisibleItemPosition() ?: return
            // Example: target 5 with row 0 first visible gives retryCount 14 and a scroll posted
            // 1000 ms later; that scroll lays out again and the check repeats until row 5 is first
            // or retries run out.
            if (firstLastPosition == targetPos || retryCount == 0) {
                recyclerView.removeOnLayoutChangeListener(this)
                positionRestored = true
            } else if (firstLastPosition >= 0) {
                retryCount--
                recyclerView.postDelayed(ScrollToPositionRunnable(recyclerView, targetPos), 1000)
            }
        }
    }

    override fun setupViews(resultBinding: ResultListBinding) {
        BannerContainerView.bind(resultBinding.centerAdView, BannerSlots.CENTER)

        resultBinding.bottomAdView.also { bannerView ->
            BannerContainerView.bind(bannerView, BannerSlots.BOTTOM)
            bannerView.visibility = View.GONE
        }

        val recyclerView = resultBinding.resultList

        recyclerView.isNestedScrollingEnabled = false

        adapter = DictionaryWordAdapter().also {
            it.urlClickCallback = LoginStateCallback(this, 0)
            it.audioPlayCallback = AudioPlayWithViewCallback(this)
            it.audioStopCallback = MarginParamsSupplier(this, 1)
        }

        // Kept in a local so the scroll listener below can ask it for visible positions.
        val offsetCalculateLayoutManager = DictionaryTabBaseFragment.LinearLayoutManagerWithAccurateOffset()
        recyclerView.layoutManager = offsetCalculateLayoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(ConcordanceScrollListener(this))

        val initialPositionScroller = InitialPositionScroller()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A user drag ends the restore loop, so it stops scrolling against the user and
                // their position is recorded from then on.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) initialPositionScroller.positionRestored =
                    true
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                offsetCalculateLayoutManager.findLastVisibleItemPosition()
                // 位置の復元が終わってから現在位置を記録する
                if (initialPositionScroller.positionRestored) {
                    val position = offsetCalculateLayoutManager.findFirstVisibleItemPosition()
                    adapter.word?.currentPosition = position
                }
            }
        })
        recyclerView.addOnLayoutChangeListener(initialPositionScroller)
    }

    /**
     * Detaching and reattaching the adapter and the same layout manager forces the list to rebuild
     * its rows when the tab is shown again.
     */
    override fun onShow() {
        // アダプタとレイアウトマネージャを付け直して再レイアウトさせる
        binding?.resultList?.let { recyclerView ->
            val manager = recyclerView.layoutManager
            recyclerView.adapter = null
            recyclerView.layoutManager = null
            recyclerView.layoutManager = manager
            recyclerView.adapter = adapter
        }
    }

    override fun loadData() {
        val word = viewModel.meaning.word ?: return

        adapter.apply {
            showHeader = word.hasMainMean()
            // Example: a header and 3 dictionary entries give selectedPosition 3, so lastPosition
            // takes savedTailPosition, say 1, and is raised to 2. With no header and 1 entry,
            // selectedPosition is 0, lastPosition is 0 and is not raised.
            selectedPosition = if (showHeader) 0 else -1
            word.dictionary?.size?.also {
                selectedPosition += it
            }
            // 2 以上の場合は保存された末尾位置を使う
            lastPosition = if (selectedPosition >= 2) word.savedTailPosition else selectedPosition
            if(lastPosition < selectedPosition) lastPosition++
            this.word = word

            if (this.word != null) {
                // Caches one item view more than selectedPosition, so 4 views when
                // selectedPosition is 3.
                binding?.resultList?.setItemViewCacheSize(selectedPosition + 1)
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance, with its adapter and audio player, across activity
        // recreation.
        retainInstance = true
    }

    override fun onStart() {
        super.onStart()
        val controller = viewModel.searchController
        if (controller.currentWord?.isPlayingAudio == true) {
            audioPlayer.animateWave()
        }
    }

    override fun onBackPressed() = false

    override fun onStop() {
        audioPlayer.showStatic()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = super.onViewCreated(view, savedInstanceState).also {
        // The view is the lifecycle owner, so this observation lasts only as long as the view.
        viewModel.searchController.state.observe(viewLifecycleOwner, FunctionObserver(ConcordanceResponseLambda(this, 1)))
    }
}
