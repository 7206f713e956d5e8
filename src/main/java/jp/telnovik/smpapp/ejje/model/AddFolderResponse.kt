package jp.telnovik.smpapp.ejje.model

/**
 * フォルダ追加要求のレスポンス
 */
class AddFolderResponse(override val resultCode: Int
                        , val actionMsg: String
                        ) : CommonResponse
