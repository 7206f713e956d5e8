package jp.telnovik.smpapp.ejje.model

import android.text.Spanned
import app.ui.listeners.HtmlUtils

/**
 * 例文リスト結果
 * @param reibun 例文リスト
 */
data class SentenceListResult(
    val reibun: List<Sentence>
) {
    /**
     * 例文
     * @param groupName グループ名
     * @param audioReibun 音声
     * @param secondSentence 英文
     * @param firstSentence 和訳文
     * @param isSelected お気に入りに登録されているか
     */
    data class Sentence(
        val groupName: String,
        val audioReibun: String,
        val secondSentence: String,
        val firstSentence: String,
        var isSelected: Boolean = false
    ) {
        /** 和訳文をHtml変換したもの */
        fun firstSentenceHtml(): Spanned = HtmlUtils.fromHtml(firstSentence)

        /** 英文をHtml変換したもの */
        fun secondSentenceHtml(): Spanned = HtmlUtils.fromHtml(secondSentence)
    }
}
