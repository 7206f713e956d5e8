/*
 * Builds the login fields from the reply text via MapResponseParser; a missing or non-String
 * nickname or psType throws on the cast.
 */
package jp.telnovik.smpapp.ejje.model

import jp.telnovik.smpapp.ejje.api.MapResponseParser

/**
 * ログイン応答
 */
class LoginResponse(likeJson: String) {
    val resultCode: Int
    val nickname: String
    val psType: String

    init {
        val parser = MapResponseParser(likeJson)
        resultCode = parser.code
        nickname = parser.data["nickname"] as String
        psType = parser.data["psType"] as String
    }
}
