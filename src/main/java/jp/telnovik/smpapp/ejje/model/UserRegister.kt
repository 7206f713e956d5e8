/*
 * Parses a registration reply through MapResponseParser into code, nickname and psType; a missing
 * or non-string field throws at the cast.
 */
package jp.telnovik.smpapp.ejje.model

import jp.telnovik.smpapp.ejje.api.MapResponseParser

class UserRegister(likeJson: String) {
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
