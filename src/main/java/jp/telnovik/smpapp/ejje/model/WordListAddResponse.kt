/*
 * Result of adding to a word list, with an optional stateToken.
 */
package jp.telnovik.smpapp.ejje.model

class WordListAddResponse(override val resultCode: Int,
                          val stateToken: String?) : CommonResponse
