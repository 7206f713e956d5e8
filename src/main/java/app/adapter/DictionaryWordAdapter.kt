/*
 * Lays out a word's detail page as a RecyclerView list: an optional header row with the word's
 * meaning, pronunciation button and a banner, then WebView rows for dictionary HTML entries, and
 * optionally a trailing "more" row. Row count and types come from lastPosition, selectedPosition
 * and showHeader, which the caller sets before notifying the adapter. Links tapped in header text
 * reach urlClickCallback through the shared LinkTouchMethod and UrlClickHandler; links in WebViews
 * reach it through DictionaryWebClient. The audio play and stop callbacks are fired again as a
 * playing header row is attached to or detached from the window.
 */
package app.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerSlots
import config.ApiConfig
import app.binding.DetailBindingBase
import app.binding.EmptyPanelBinding
import app.binding.WebAdBinding
import app.dictionary.link.LinkTouchMethod
import app.dictionary.link.TouchScrollListener
import app.ui.listeners.LoginStateCallback
import app.ui.listeners.MarginParamsSupplier
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import id.AudioPlayWithViewCallback
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.DictionaryWord
import jp.telnovik.smpapp.ejje.view.BannerContainerView

class DictionaryWordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var word: DictionaryWord? = null
    /**
     * When true, position 0 is the header and WebView rows read dictionary entry position - 1.
     */
    var showHeader = false
    /**
     * Used only in comparison with lastPosition, to decide whether a MORE row ends the list.
     */
    var selectedPosition = RecyclerView.NO_POSITION
    /**
     * Index of the last row; with the default NO_POSITION (-1) the list has no rows. When it is
     * below selectedPosition, that last row is the MORE row.
     */
    var lastPosition = RecyclerView.NO_POSITION
    var urlClickCallback: LoginStateCallback? = null
    var audioPlayCallback: AudioPlayWithViewCallback? = null
    var audioStopCallback: MarginParamsSupplier? = null
    /**
     * One movement method shared by all header text views; its listener is set in
     * onCreateViewHolder.
     */
    private val linkMovement = LinkTouchMethod()

    override fun getItemCount(): Int {
        // Example: lastPosition 3 gives 4 rows, positions 0 to 3.
        return lastPosition + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The header check comes first, so it wins over MORE at position 0. Example: showHeader
        // on, lastPosition 2, selectedPosition 5 gives HEADER, WEB, MORE.
        if (position == 0 && showHeader) return HEADER
        if (position == lastPosition && lastPosition < selectedPosition) return MORE
        return WEB
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Every holder made here is a WordViewHolder, so the cast holds; only header rows carry
        // audio state.
        val item = (holder as WordViewHolder<*>).binding
        if (item is DetailBindingBase) {
            if (item.word?.isPlayingAudio == true) {
                // When a row whose word is still playing scrolls back into view, playback is
                // handed this row's voice view again.
                audioPlayCallback?.invoke(item.voice, item.word)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val item = (holder as WordViewHolder<*>).binding
        if (item is DetailBindingBase) {
            if (item.word?.isPlayingAudio == true) {
                // Playback is stopped once a row whose word is playing leaves the window.
                audioStopCallback?.invoke()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WordViewHolder<*>
        val binding = viewHolder.binding
        if (binding is DetailBindingBase) {
            if (showHeader) {
                binding.voiceContainer.visibility = View.VISIBLE
                binding.setWord(word)
                word?.let {
                    // Syllable visibility is left as it was when word is null.
                    binding.syllableView.visibility = it.visibilityOfSyllableAndPronunciation()
                }
                binding.meaningView.movementMethod = linkMovement
                binding.grammarValuesView.movementMethod = linkMovement
                binding.idiomValuesView.movementMethod = linkMovement

                BannerContainerView.bind(
                    binding.bannerView,
                    BannerSlots.MEANING1
                )

                binding.voice.setOnClickListener(MultiActionClickListener(
                    0, this, viewHolder
                ))

                // The tint comes from a remote config string run through Color.parseColor.
                val colorTone = FirebaseRemoteConfig.getInstance().getString(PRONOUNCE_COLOR)

                // An unparsable color leaves the default tint in place
                try {
                    binding.voice.imageTintList = ColorStateList.valueOf(Color.parseColor(colorTone))
                } catch (e: IllegalArgumentException) {
                }
            } else {
                // A header binding bound while showHeader is off hides its voice area.
                binding.voiceContainer.visibility = View.GONE
            }
        } else if (binding is WebAdBinding) {
            val advView = binding.bannerView
            val webView = binding.webView
            webView.webViewClient = DictionaryWebClient(this)
            // The entry index skips the header row: with showHeader on, row 1 shows entry 0. A
            // null word, dictionary or entry loads an empty page.
            var data = word?.dictionary?.get(if (showHeader) position - 1 else position) ?: ""
            // Relative links and resources in the HTML resolve against ApiConfig.baseUrl("ejje").
            binding.webView.loadDataWithBaseURL(ApiConfig.baseUrl("ejje"), data, "text/html", "utf-8", null)
            webView.setOnTouchListener(TouchScrollListener())
            webView.isHorizontalScrollBarEnabled = false
            webView.isVerticalScrollBarEnabled = false

            // The first two WebView rows get banner slots MEANING2 and MEANING3, that is rows 1
            // and 2 with a header or rows 0 and 1 without; later rows bind no banner.
            val meaning = if (showHeader) Pair(1, 2) else Pair(0, 1)

            if (position == meaning.first) {
                BannerContainerView.bind(advView, BannerSlots.MEANING2)
            } else if (position == meaning.second) {
                BannerContainerView.bind(advView, BannerSlots.MEANING3)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding
        // Each view type from getItemViewType inflates its own layout; an unknown type throws
        // IllegalStateException.
        when (viewType) {
            HEADER -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_wordlist_word,
                    parent,
                    false, null
                ) as DetailBindingBase
            }
            WEB -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_wordlist_web,
                    parent,
                    false, null
                ) as WebAdBinding
            }
            MORE -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_wordlist_more,
                    parent,
                    false, null
                ) as EmptyPanelBinding
            }
            else -> {
                throw IllegalStateException()
            }
        }

        // Reassigned on every creation, so the shared movement method forwards link taps to this
        // adapter's urlClickCallback.
        linkMovement.listener = UrlClickHandler(this)
        return WordViewHolder(binding)
    }

    companion object {
        private const val PRONOUNCE_COLOR = "meaning_pronunciation_icon_tint_color"
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val HEADER = 1
        private const val WEB = 2
        private const val MORE = 3
    }
}
