/*
 * Returns a response's body text; non-2xx responses, whose body Retrofit leaves null, yield empty
 * text.
 */
package jp.telnovik.smpapp.ejje.api

import retrofit2.Response

/**
 * NULLレスポンスの場合、空文字に置き換えるマッパー
 */
internal class NullToEmptyMapper : (Response<String>) -> String {
    override fun invoke(data: Response<String>): String {
        return data.body() ?: ""
    }
}
