package jp.telnovik.smpapp.ejje.model

import java.io.Serializable

/**
 * 検索ワードリスト応答
 * @param resultCode 結果コード
 * @param wordList 検索ワードリスト
 * @param actionMsg アクションメッセージ
 */
data class SearchWordListResponse(
    override val resultCode: Int,
    val wordList: List<Word>?,
    val actionMsg: String
) : CommonResponse {
    /**
     * 単語
     * @param lemma 語句
     * @param index Index
     * @param seqId 単語ID
     * @param groups 属するグループ
     */
    data class Word(
        val lemma: String,
        val index: Int,
        val seqId: Long,
        val groups: Group
    ) : Serializable {
        /**
         * グループ
         * @param groupName グループ名
         * @param isTarget 対象のグループか
         * @param groupIdStr グループID
         */
        data class Group(
            val groupName: String,
            val isTarget: Boolean,
            val groupIdStr: String
        ) : Serializable
    }
}
