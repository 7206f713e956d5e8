/*
 * Builds a detail screen for one thesaurus entry taken from the activity-scoped
 * DictionaryViewModel. onCreateView inflates the binding and caches pixel sizes, colors and the
 * arrow drawable. onViewCreated then reads the entry and leaves the screen if there is none.
 * Otherwise it appends views to binding.thesaurusLayout in a fixed order: sense pairs, a sentence
 * block with copy buttons, then one section per relation list through addSection. The cached
 * values must be set before onViewCreated runs, because the lazy layout params read borderWidth
 * and quotaMargin on first use.
 */
package jp.telnovik.smpapp.ejje.ui

import viewmodel.FooterSpec
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryThesaurus
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel
import app.adapter.ThesaurusClickListener
import app.binding.ThesaurusItemBinding
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.ThesaurusCopyListener
import speaker.AnalyticsLogger

class ThesaurusDetailFragment : BackNavigationFragment<DictionaryFragment.DictionaryHost>() {

    /**
     * Footer shows the thesaurus detail title with no second value, in the dictionary style.
     */
    override fun getActionBarConfig(): FooterSpec.FooterInfo =
        FooterSpec.FooterInfo(R.string.thesaurus_detail_title, null, FooterSpec.FooterType.DICTIONARY)

    private val viewModel: DictionaryViewModel by activityViewModels()

    private lateinit var binding: ThesaurusItemBinding
    private var thesaurus: DictionaryThesaurus.ApiThesaurus? = null

    /**
     * Pixel sizes are read from dimension resources in onCreateView and stay 0 if there was no
     * context at that point.
     */
    private var quotaMargin: Int = 0
    private var halfMargin: Int = 0
    @JvmField var itemMargin: Int = 0
    @JvmField var relativeWardMargin: Int = 0
    private var borderWidth: Int = 0

    /**
     * Resolved color ints, filled together with the margins, so every view built later uses the
     * same palette.
     */
    private var lightBackgroundColor: Int = 0
    private var wordTitleColor: Int = 0
    private var wordDescriptionColor: Int = 0
    private var citeColor: Int = 0
    private var exampleTextColor: Int = 0

    private var arrowDrawable: Drawable? = null

    /**
     * Each lazy params object is one instance given to every view of that kind, so changing it
     * later changes all of those views at once.
     */
    private val headerParams by  lazy { LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    private val itemParams by lazy {  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    /**
     * borderWidth is read on first access, which happens in onViewCreated after onCreateView has
     * set it; an earlier access would freeze a height of 0.
     */
    private val dividerParams by lazy { LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, borderWidth) }
    private val sentenceDividerParams by lazy {
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, borderWidth).also {
            it.setMargins(0, quotaMargin, 0, quotaMargin)
        }
    }
    private val textParams by lazy { LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    private val iconParams by lazy { LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_thesaurus, container, false)
        //logging
        AnalyticsLogger.logScreenEvent(context, "dictionary.thesaurus.detail")

        // With no context, every cached size stays 0 and arrowDrawable stays null, so views are
        // built unstyled instead of failing.
        context?.let { ctx ->
            val res = ctx.resources
            quotaMargin = res.getDimensionPixelSize(R.dimen.quota_margin)
            halfMargin = res.getDimensionPixelSize(R.dimen.half_margin)
            itemMargin = res.getDimensionPixelSize(R.dimen.item_margin)
            relativeWardMargin = res.getDimensionPixelSize(R.dimen.relative_ward_margin)
            borderWidth = res.getDimensionPixelSize(R.dimen.border_wide)

            lightBackgroundColor = ContextCompat.getColor(ctx, R.color.lightBackground)
            wordTitleColor = ContextCompat.getColor(ctx, R.color.uwlwordtitle)
            wordDescriptionColor = ContextCompat.getColor(ctx, R.color.uwlworddescription)
            citeColor = ContextCompat.getColor(ctx, R.color.uwlcite)
            exampleTextColor = ContextCompat.getColor(ctx, R.color.uwlwordtitle)
            arrowDrawable = ContextCompat.getDrawable(ctx, R.drawable.arrow_right)
        }

        // オプションメニューを有効にする
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The entry comes from the shared ViewModel, so whatever screen opened this one must have
        // stored it there first.
        thesaurus  = viewModel.thesaurus.thesaurus

        // With no entry there is nothing to show: the screen closes, and the return stops any
        // views from being built.
        if(thesaurus == null) {
            finishWithResult()
            return
        }

        if(!isAdded) {
            return
        }

        // A local val shadows the mutable property so the rest of the method works with a non-null
        // value.
        val thesaurus = thesaurus ?: return
        binding.setThesaurus(thesaurus)

        val sense = thesaurus.sense

        // One params object is used for every sense row.
        val senseParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        senseParams.setMargins(itemMargin, 0, itemMargin, 0)

        val exampleParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        exampleParams.setMargins(itemMargin, halfMargin, itemMargin, itemMargin)

        // Each inner list must hold at least two strings: index 1 is shown as the description, and
        // index 0 is shown below it in the cite color.
        sense?.forEach { list ->

            val senseView = TextView(context).apply {
                textSize = 14f
                setTextColor(wordDescriptionColor)
                text = list[1]
            }
            binding.thesaurusLayout.addView(senseView, senseParams)

            val exampleView = TextView(context).apply {
                textSize = 12f
                setTextColor(citeColor)
                text = list[0]
            }
            binding.thesaurusLayout.addView(exampleView, exampleParams)
        }

        val sentenceTitle = getString(R.string.sentence)

        val sentence = thesaurus.sentence
        val ctx = context
        // The sentence block, header included, is built only when there is a context and at least
        // one sentence row.
        if(ctx != null && sentence != null && sentence.isNotEmpty()) {

            if (sentenceTitle != null) {
                val sentenceHeader = TextView(ctx).apply {
                    textSize = 14f
                    setBackgroundColor(lightBackgroundColor)
                    setTextColor(wordTitleColor)
                    setPadding(halfMargin, itemMargin, quotaMargin, quotaMargin)
                    text = sentenceTitle
                }
                binding.thesaurusLayout.addView(sentenceHeader, headerParams)

                val divider = View (ctx).apply { setBackgroundColor(citeColor) }
                binding.thesaurusLayout.addView(divider, dividerParams)
            }

            // Dividers go between rows, not before the first one; for example, three rows get two
            // dividers.
            var isFirst = true
            for (entry in sentence) {
                // 2要素でない行以降は表示しない
                if(entry.size != 2) break

                // Index 0 is the word and index 1 is the sentence; both go to the copy listener
                // and are shown in the row.
                val word = entry[0]
                val sentenceText = entry[1]

                // 横並びにするためのレイアウトを生成
                val linearLayout = LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                }

                //コピーボタンの追加
                AppCompatImageView(ctx).apply {
                    setImageResource(R.drawable.ic_content_copy)
                    setPadding(itemMargin, itemMargin, halfMargin, itemMargin)
                    // The listener receives the section title, the sentence and the word, so the
                    // copy action can use all three.
                    setOnClickListener(ThesaurusCopyListener(this@ThesaurusDetailFragment, sentenceTitle, sentenceText, word))
                }.also {
                    linearLayout.addView(it, iconParams)
                }

                // The divider is added to thesaurusLayout before its row is added below, so it
                // sits between this row and the one before it.
                if(isFirst) {
                    isFirst = false
                } else {
                    val divider = View(ctx).apply { setBackgroundColor(citeColor) }
                    binding.thesaurusLayout.addView(divider, sentenceDividerParams)
                }

                //文の追加
                LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL

                    TextView(ctx).apply {
                        textSize = 12f
                        setTextColor(exampleTextColor)
                        text = word
                        setPadding(0, itemMargin, itemMargin, 0)
                        // TextView has no addView, so this call goes to the enclosing vertical
                        // LinearLayout and stacks the word above the sentence.
                        addView(this, textParams)
                    }
                    TextView(ctx).apply {
                        text = sentenceText
                        setPadding(0, halfMargin, itemMargin, itemMargin)
                        addView(this, textParams)
                    }

                    // The text column is added after the copy icon, so the icon sits on the left
                    // and the text on the right.
                    linearLayout.addView(this)

                }.also {
                    // The whole row is added last, after its divider, which keeps each divider and
                    // row in display order.
                    binding.thesaurusLayout.addView(linearLayout, textParams)
                }

            }
        }

        // "反意語"
        addSection("反意語", thesaurus.antonym)

        // "上位語"
        addSection("上位語", thesaurus.hypernym)

        // "下位語"
        addSection("下位語", thesaurus.hyponym)

        // "被構成要素"
        addSection("被構成要素", thesaurus.meronyms)

        // "構成要素"
        addSection("構成要素", thesaurus.holonyms)

        // "被包含領域(カテゴリ)"
        addSection("被包含領域(カテゴリ)", thesaurus.domain)

        // "包含領域(カテゴリ)"
        addSection("包含領域(カテゴリ)", thesaurus.inDomain)

        // "例"
        addSection("例", thesaurus.instances)

        // "含意"
        addSection("含意", thesaurus.entails)

        // "引き起こし"
        addSection("引き起こし", thesaurus.causes)

        // "関連"
        addSection("関連", thesaurus.seeAlso)

        // "属性"
        addSection("属性", thesaurus.attributes)

        // "近似"
        addSection("近似", thesaurus.similarTo)

    }

    /**
     * Appends a header and one tappable row per related word to the end of thesaurusLayout, so the
     * order of calls in onViewCreated is the order on screen. An empty list adds nothing, not even
     * the header.
     */
    fun addSection(sectionTitle: String, relatedWords: List<String>) {
        if(relatedWords.isEmpty()) return

        // section title
        TextView(context).apply {
            textSize = 14f
            setBackgroundColor(lightBackgroundColor)
            setTextColor(wordTitleColor)
            setPadding(halfMargin, itemMargin, quotaMargin, quotaMargin)
            text = sectionTitle

            binding.thesaurusLayout.addView(this, headerParams)
        }

        // "関連語"
        relatedWords.forEach { label ->

            // Label（**TextView**）の作成
            TextView(context).apply {

                // Inside apply, a plain context would be the TextView's own, so the fragment's
                // context is taken explicitly. When it is null, styling is skipped but the label
                // is still shown and added.
                val ctx = this@ThesaurusDetailFragment.context
                if(ctx != null) {
                    textSize = 17f
                    setTextColor(exampleTextColor)
                    setPadding(itemMargin, relativeWardMargin, itemMargin, relativeWardMargin)
                    // メニューアイテムの背景としてのDrawableを適用
                    background = ContextCompat.getDrawable(ctx, R.drawable.menu_item_background)
                    // Puts the cached arrow at the end of the row; if arrowDrawable is null, no
                    // icon is shown.
                    setCompoundDrawablesWithIntrinsicBounds(
                        null, null, arrowDrawable, null
                    )
                }
                text = label
                // TextViewを LinearLayout に追加
                binding.thesaurusLayout.addView(this, itemParams)
            }.also {
                // Each row gets its own listener holding that row's label, so a tap passes that
                // word back through this fragment.
                it.setOnClickListener(ThesaurusClickListener(label, this@ThesaurusDetailFragment))
            }

        }
    }

}
