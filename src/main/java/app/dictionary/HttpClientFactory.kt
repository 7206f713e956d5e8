/*
 * Supplies the OkHttp client that ApiClient creates lazily, acting as a function object. Outside
 * the Local environment it returns a client with default settings. In Local it installs a TLS
 * context whose only trust manager is TrustAllManager, together with AllHostsVerifier for hostname
 * checks.
 */
package app.dictionary

import config.AllHostsVerifier
import config.ApiConfig
import config.TrustAllManager
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient

class HttpClientFactory : () -> OkHttpClient {
    override operator fun invoke(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Only the local environment skips certificate and host verification.
        if (ApiConfig.environment != ApiConfig.ApiEnvironment.Local) return builder.build()
        val trustAllManager = TrustAllManager()
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf<TrustManager>(trustAllManager), SecureRandom())
        return builder
            .sslSocketFactory(context.socketFactory, trustAllManager)
            .hostnameVerifier(AllHostsVerifier())
            .build()
    }
}
