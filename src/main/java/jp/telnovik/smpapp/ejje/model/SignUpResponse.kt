package jp.telnovik.smpapp.ejje.model

/**
 * サインアップ応答
 * @param resultCode 結果コード
 * @param wid WIデータ
 */
class SignUpResponse(
    override val resultCode: Int,
    val wid: String
) : CommonResponse
