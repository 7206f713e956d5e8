package jp.telnovik.smpapp.ejje.api

import com.google.gson.Gson
import jp.telnovik.smpapp.ejje.model.Copyright

/**
 * mode 0: parses a JSON string into a Copyright list; any other mode: error callback
 */
internal class StringListMapper(@JvmField val mode: Int) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        when (mode) {
            0 -> {
                // A new Gson per call; an empty string yields null rather than an empty list, and
                // a non-String throws ClassCastException.
                val response = Gson().fromJson<List<Copyright?>?>(data as String, CopyrightListType().type)
                return response
            }
            else -> {
                (data as Throwable).toString()
                return Unit
            }
        }
    }
}
