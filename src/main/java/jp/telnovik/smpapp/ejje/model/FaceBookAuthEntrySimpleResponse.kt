/*
 * Response value carrying a result code and a nullable state token.
 */
package jp.telnovik.smpapp.ejje.model

/**
 * resultCode fulfils CommonResponse's property; stateToken may be null.
 */
class FaceBookAuthEntrySimpleResponse(override val resultCode: Int, val stateToken: String?) : CommonResponse
