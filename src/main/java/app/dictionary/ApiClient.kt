/*
 * Sends requests to a fixed endpoint plus a query string through a lazily built OkHttp client, and
 * puts a key hashed from the current day in a header on each one. Each new request marks the
 * previous ResponseCallback as cancelled, so only the most recent request reaches its handlers.
 * Every response ends in either onSuccess with the body text or onError with an ApiError.
 */
package app.dictionary

import android.os.Build
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.time.Instant
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class ApiClient(val endpoint: String) {
    /**
     * HttpClientFactory builds the client the first time value is read, not when ApiClient is
     * constructed.
     */
    val client = lazy(HttpClientFactory())
    var lastCallback: ResponseCallback? = null

    fun sendRequest(params: String, onSuccess: (String) -> Unit, onError: (ApiError) -> Unit) {
        // This only silences the older handlers; nothing here cancels the earlier HTTP call
        // itself.
        lastCallback?.cancelled = true
        val callback = ResponseCallback(onSuccess, onError)

        val requestUrl = endpoint + params

        // The API key is the SHA-512 of the current day number followed by a salt.
        val seconds = if (Build.VERSION.SDK_INT > 27) Instant.now().epochSecond else System.currentTimeMillis() / 1000
        // The day number counts whole days since the epoch, so the key changes once per UTC day;
        // for example, 172800 seconds gives day 2.
        val sessionKey = (seconds / 86400).toString() + "YOUR_API_SALT"
        val hashedSessionKey = try {
            val bytes = sessionKey.toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("SHA-512")
            digest.update(bytes)
            val hash = digest.digest()
            // ByteFormatter turns each digest byte into text, and the pieces are joined with no
            // separator.
            hash.joinToString("", transform = ByteFormatter())
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
        val request = Request.Builder()
            .url(requestUrl)
           .addHeader("X-Telnovik-EJJE-API", hashedSessionKey)
            .build()

        client.value.newCall(request).enqueue(callback)
        lastCallback = callback
    }

    class ResponseCallback(
        val onSuccess: (String) -> Unit,
        val onError: (ApiError) -> Unit
    ) : Callback {
        var cancelled = false

        override fun onFailure(call: Call, e: IOException) {
            if (cancelled) return
            onError(ApiError.CONNECTION)
        }

        /**
         * use closes the response on every path, including when the callback has been cancelled.
         */
        override fun onResponse(call: Call, response: Response) = response.use {
            if (cancelled) return@use
            when (response.code) {
                // A 200 whose body is missing or blank is reported as HTTP_BODY, not as success.
                200 -> response.body?.string().let {
                    if (it != null && !it.isBlank()) onSuccess(it)
                    else onError(ApiError.HTTP_BODY)
                }
                410 -> onError(ApiError.OBSOLETE_API_VERSION)
                else -> onError(ApiError.STATUS_CODE)
            }
        }
    }
}
