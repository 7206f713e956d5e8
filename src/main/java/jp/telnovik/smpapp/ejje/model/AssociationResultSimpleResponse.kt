/*
 * Holds a response's result code, action message, and result data of tmpKey and assocType.
 */
package jp.telnovik.smpapp.ejje.model

class AssociationResultSimpleResponse(

    override val resultCode: Int,
    val actionMsg: String,
    val resultData: ResultData

) : CommonResponse {

    class ResultData(
        val tmpKey: String,
        val assocType: String
    )
}
