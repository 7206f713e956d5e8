/*
 * Base class for dictionary tabs. It inflates a shared result-list layout, hands the binding to
 * setupViews, and in onViewCreated observes the status of the data source that the subclass builds
 * from the activity-scoped DictionaryViewModel. Subclasses supply setupViews, loadData and
 * createDataSource, while the footer and the inflation are fixed here. The nested layout manager
 * reports scroll offsets from recorded child heights.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ResultListBinding
import viewmodel.FooterSpec
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.RankingLoadCallback

/**
 * 辞書タブの基底フラグメント。
 */
abstract class DictionaryTabBaseFragment : BackNavigationFragment<DictionaryFragment.DictionaryHost>() {

    /**
     * アクティビティと共有する辞書のViewModel。
     */
    val viewModel by activityViewModels<DictionaryViewModel>()

    /**
     * Assigned in onCreateView before setupViews runs, so subclasses can use it from setupViews
     * onward; reading it earlier throws.
     */
    lateinit var binding: ResultListBinding

    /**
     * ヘッダー情報を取得します。
     * @return ヘッダー情報。
     */
    final override fun getActionBarConfig(): FooterSpec.FooterInfo {
        return FooterSpec.FooterInfo(R.string.footer_dictionary_title, type = FooterSpec.FooterType.DICTIONARY)
    }

    /**
     * Returns 8 by default; subclasses may override it.
     */
    open fun getDefaultSpan() = 8

    /**
     * Hook with an empty default for subclasses to override.
     */
    open fun onShow() {
        // Do nothing.
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated: ResultListBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_dictionary_tab, container, false, null)
        // onCreateView is final, so subclasses customize the view only through setupViews.
        binding = inflated
        setupViews(inflated)
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered with the fragment's view as lifecycle owner, so its delivery
        // follows this fragment's view lifecycle.
        createDataSource(viewModel)
            .status
            .observe(viewLifecycleOwner, Observer(RankingLoadCallback(this, 0)))
    }

    /**
     * 生成したバインディングのビューを設定します。
     */
    abstract fun setupViews(resultBinding: ResultListBinding)

    /**
     * タブのデータを読み込みます。
     */
    abstract fun loadData()

    /**
     * @param dictionaryViewModel
     * @return
     */
    abstract fun createDataSource(dictionaryViewModel: DictionaryViewModel): DictionaryTab<*>

    /**
     * 表示済みの子ビューの高さからスクロール位置を求めるレイアウトマネージャー。
     */
    class LinearLayoutManagerWithAccurateOffset : LinearLayoutManager(null, RecyclerView.VERTICAL, false) {
        /**
         * 位置ごとの子ビューの高さ。
         */
        val heightCache = mutableMapOf<Int, Int>()

        /**
         * レイアウト後に子ビューの高さを位置ごとに記録します。
         * @param state
         */
        override fun onLayoutCompleted(state: RecyclerView.State?) {
            // Heights are keyed by adapter position and are only overwritten, never removed, so
            // entries for positions laid out earlier stay until those positions are laid out
            // again.
            super.onLayoutCompleted(state)
            for (i in 0 until childCount) {
                val view = getChildAt(i) ?: continue
                val position = getPosition(view)
                heightCache[position] = view.height
            }
        }

        /**
         * 先頭の表示位置より前の子ビューの高さを合計してオフセットを返します。
         * @param state
         * @return オフセット
         */
        override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
            // Positions never laid out count as zero. Example: with first visible position 2,
            // cached heights 100 and 120 for positions 0 and 1, and the top view at y = -30, the
            // offset is 30 + 100 + 120 = 250.
            if (childCount == 0) {
                return 0
            }
            val firstPosition = findFirstVisibleItemPosition()
            // Returns 0 when the first visible position has no attached view, which includes the
            // case where no item is visible.
            val topView = findViewByPosition(firstPosition) ?: return 0
            // Starts from how far the top view is scrolled above the top edge.
            var defaultHeight = -topView.y.toInt()
            for (i in 0 until firstPosition) {
                defaultHeight += heightCache[i] ?: 0
            }
            return defaultHeight
        }
    }
}
