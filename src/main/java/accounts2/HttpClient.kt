/*
 * Opens one HttpURLConnection per call, reads the whole body and always disconnects, whatever the
 * outcome.
 */
package accounts2

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * A GET to the accounts service with the given cookies. An error status throws with the
 * service's error_message.
 */
class HttpClient {
    class Response(val headers: Map<String, List<String>>, val body: String)

    fun sendRequest(url: String, cookies: String = ""): Response {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (cookies.isNotEmpty()) {
                connection.setRequestProperty("Cookie", cookies)
            }
            val code = connection.responseCode
            // Below 400 the body comes from inputStream, otherwise from errorStream, which can be
            // null; a missing stream gives an empty body.
            val body = (if (code < 400) connection.inputStream else connection.errorStream)
                ?.bufferedReader()?.use { it.readText() } ?: ""
            if (code >= 400) {
                // Example: a 401 whose body is {"error_message":"Bad password"} throws with "Bad
                // password"; a 401 whose body is not such JSON throws "HTTP 401".
                throw IOException(runCatching { JSONObject(body).getString("error_message") }.getOrDefault("HTTP $code"))
            }
            // HttpURLConnection reports the status line under a null key, which is dropped here.
            return Response(connection.headerFields.filterKeys { it != null }, body)
        } finally {
            connection.disconnect()
        }
    }
}
