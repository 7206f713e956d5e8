/*
 * Response holding the result code, a maximum count and a current count.
 */
package jp.telnovik.smpapp.ejje.model

data class VtEnableCountResponse(override val resultCode: Int,
                                 val enableMaxCount: Int,
                                 val enableCount: Int) : CommonResponse
