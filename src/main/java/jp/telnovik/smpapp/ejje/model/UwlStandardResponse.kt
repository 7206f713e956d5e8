/*
 * Response pairing the result code with an action message string.
 */
package jp.telnovik.smpapp.ejje.model

class UwlStandardResponse(override val resultCode: Int,
                          val actionMsg: String) : CommonResponse
