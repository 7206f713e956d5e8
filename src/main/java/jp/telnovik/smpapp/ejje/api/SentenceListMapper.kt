package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.SentenceListResult
import retrofit2.Response
import jp.telnovik.smpapp.ejje.model.SysConfType
import jp.telnovik.smpapp.ejje.ui.DiagnosticTestFragment

/**
 * mode 0: parses the response; any other mode: error callback
 */
internal class SentenceListMapper(@JvmField val mode: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?): Any? {
        // Mode 0 requires data to be a Response, any other mode a Throwable; a mismatch throws
        // ClassCastException. The non-zero path always returns Unit.
        when (mode) {
            0 -> {
                val parser = ApiResponseParser<SentenceListResult>(data as Response<String>, SentenceListResult::class.java)
                return parser.response
            }
            else -> {
                val sysConfType: SysConfType = DiagnosticTestFragment.sysConfig
                (data as Throwable).toString()
                return Unit
            }
        }
    }
}
