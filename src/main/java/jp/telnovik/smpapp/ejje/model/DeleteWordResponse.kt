package jp.telnovik.smpapp.ejje.model

/**
 * 単語削除のレスポンス
 */
class DeleteWordResponse(override val resultCode: Int
                         , val actionMsg: String
                         ) : CommonResponse
