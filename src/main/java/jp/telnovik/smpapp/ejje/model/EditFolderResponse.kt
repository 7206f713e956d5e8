package jp.telnovik.smpapp.ejje.model

/**
 * フォルダ編集のレスポンス
 */
class EditFolderResponse(override val resultCode: Int
                         , val actionMsg: String
                         ) : CommonResponse
