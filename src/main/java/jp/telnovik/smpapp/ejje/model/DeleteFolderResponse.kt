package jp.telnovik.smpapp.ejje.model

/**
 * フォルダ削除のレスポンス
 */
class DeleteFolderResponse(override val resultCode: Int
                           , val actionMsg: String
                           ) : CommonResponse
