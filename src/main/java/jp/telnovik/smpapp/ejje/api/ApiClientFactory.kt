/*
 * Sets up the HTTP stack behind the API interfaces and holds three values in lazy fields. Each
 * value is built by its provider from this factory on first access, then reused. createRetrofit
 * chains an OkHttp client through two interceptors and RetryAuthenticator and validates the base
 * URL. It returns a Retrofit whose methods yield RxJava 2 Observables of raw String bodies for the
 * mapper classes to parse.
 */
package jp.telnovik.smpapp.ejje.api

import android.content.Context
import config.AllHostsVerifier
import config.ApiConfig
import config.TrustAllManager
import interceptor.DefaultHeaderInterceptor
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.security.SecureRandom
import java.util.Objects
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal class ApiClientFactory(val context: Context) {

    @JvmField
    val retrofitLazy: Lazy<TelnovikApi> = lazy(EjjeServiceProvider(this))

    @JvmField
    val apiLazy: Lazy<Any?> = lazy(DispatchProvider(this, 0))

    @JvmField
    val dictionaryLazy: Lazy<SearchApi> = lazy(TurboServiceProvider(this))

    /**
     * Throws ClassCastException if the provider's result is not a TelnovikApi.
     */
    fun getApi(): TelnovikApi = apiLazy.value as TelnovikApi

    companion object {
        @JvmStatic
        fun createRetrofit(factory: ApiClientFactory, baseUrl: String): Retrofit {
            val context = factory.context
            // Each call replaces the process-wide default CookieHandler with a fresh accept-all
            // CookieManager, so cookies held by an earlier one stop being the default.
            val manager = CookieManager()
            manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
            CookieHandler.setDefault(manager)
            // Application interceptors run in the order added: DefaultHeaderInterceptor first,
            // then the offline check, each wrapping the rest of the chain.
            val builder = OkHttpClient.Builder().addInterceptor(DefaultHeaderInterceptor())
                .addInterceptor(OfflineCheckInterceptor(context))
            // Local environment: accept any certificate and host name
            if (ApiConfig.environment == ApiConfig.ApiEnvironment.Local) {
                val trustManager = TrustAllManager()
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                val socketFactory = sslContext.socketFactory
                builder.sslSocketFactory(socketFactory, trustManager).hostnameVerifier(AllHostsVerifier())
            }
            val authenticator = RetryAuthenticator()
            // With retryCount preset to 1, authenticate returns null on every challenge, so a 401
            // reaches the caller without a resend.
            authenticator.retryCount = 1
            val client = builder.authenticator(authenticator).build()
            Objects.requireNonNull(client, "client == null")
            Objects.requireNonNull(baseUrl, "baseUrl == null")
            val url = baseUrl.toHttpUrl()
            Objects.requireNonNull(url, "baseUrl == null")
            val pathSegments = url.pathSegments
            // The base path must end in an empty segment. "api/" gives segments [api, ""] and
            // passes, while "api" gives [api] and throws, because relative endpoint paths would
            // replace that last segment.
            if ("" != pathSegments[pathSegments.size - 1]) {
                throw IllegalArgumentException("baseUrl must end in /: $url")
            }
            // The scalars converter delivers bodies as String, and the RxJava 2 adapter lets
            // methods return Observable.
            return Retrofit.Builder().client(client).baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        }
    }
}
