/*
 * Holds a response's result code, stateToken and action message.
 */
package jp.telnovik.smpapp.ejje.model

class GoogleAuthEntrySimpleResponse(

    override val resultCode: Int,
    val stateToken: String,
    val actionMsg: String

) : CommonResponse
