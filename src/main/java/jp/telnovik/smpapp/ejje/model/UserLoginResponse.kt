/*
 * Login result carrying the result code and the returned wid.
 */
package jp.telnovik.smpapp.ejje.model

class UserLoginResponse(override val resultCode: Int,
                        val wid: String) : CommonResponse
