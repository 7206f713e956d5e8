package jp.telnovik.smpapp.ejje.model

/**
 * 単語登録要求のレスポンス
 */
data class AddWordResponse(
    val regLemma: String,
    val actionMsg: String?,
)
