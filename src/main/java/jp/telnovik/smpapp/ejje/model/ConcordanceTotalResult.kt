package jp.telnovik.smpapp.ejje.model

/**
 * コンコーダンス検索の結果
 * @param name 名前
 * @param word 検索したい単語
 * @param selectorTitle ユーザーが選択する値のタイトル
 * @param selectorList ユーザーが選択する値のリスト
 * @param concordanceListHeader リストのヘッダー
 * @param concordanceListContent 検索結果のリスト
 */
data class ConcordanceTotalResult(
    val name: String,
    val word: String,
    val selectorTitle: String,
    val selectorList: List<SelectorItem<String>>,
    val concordanceListHeader: List<String>,
    val concordanceListContent: List<List<Pair<String, Int>>>
)
