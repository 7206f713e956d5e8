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
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

internal class ApiClientFactory(val context: Context) {

    /**
     * Each lazy builds its value at most once per factory, on first access.
     */
    @JvmField
    val retrofitLazy: Lazy<le.y_2> = lazy(EjjeServiceProvider(this))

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
        fun createRetrofit(factory: ApiClientFactory, baseUrl: String): le.y_2 {
            val context = factory.context
            val manager = CookieManager()
            manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
            // CookieHandler.setDefault is process-wide; each call replaces the manager set by the
            // previous call.
            CookieHandler.setDefault(manager)
            // Application interceptors run in the order added, so DefaultHeaderInterceptor runs
            // before OfflineCheckInterceptor on each request.
            val builder = OkHttpClient.Builder().addInterceptor(DefaultHeaderInterceptor())
                .addInterceptor(OfflineCheckInterceptor(context))
            // Local environment: accept any certificate and host name
            if (ApiConfig.environment == ApiConfig.Environment.Local) {
                val trustManager = TrustAllManager()
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                val socketFactory = sslContext.socketFactory
                builder.sslSocketFactory(socketFactory, trustManager).hostnameVerifier(AllHostsVerifier())
            }
            val authenticator = RetryAuthenticator()
            // Setting retryCount to 1 makes the authenticator decline every challenge, so 401 and
            // 407 responses come back as they are.
            authenticator.retryCount = 1
            val client = builder.authenticator(authenticator).build()
            val platform = le.u_2.c
            val converterFactories = ArrayList<Any?>()
            val callAdapterFactories = ArrayList<Any?>()
            Objects.requireNonNull(client, "client == null")
            Objects.requireNonNull(baseUrl, "baseUrl == null")
            // HttpUrl.get throws IllegalArgumentException for a malformed URL.
            val url = HttpUrl.get(baseUrl)
            Objects.requireNonNull(url, "baseUrl == null")
            val pathSegments = url.pathSegments()
            if ("" != pathSegments[pathSegments.size - 1]) {
                throw IllegalArgumentException("baseUrl must end in /: $url")
            }
            callAdapterFactories.add(me.g_2())
            converterFactories.add(ne.k_2())
            val executor = platform.a()
            // Kept as 0 or 1 so it can be added straight into the converter list capacity.
            val hasJava8Types = if (platform.a) 1 else 0
            // Added call adapter factories come first, the defaults after them.
            val allCallAdapterFactories = ArrayList<Any?>(callAdapterFactories)
            val defaultCallAdapterFactory = le.h_2(executor)
            allCallAdapterFactories.addAll(
                if (hasJava8Types != 0) Arrays.asList<le.c_2.a_2>(le.e_2.a, defaultCallAdapterFactory)
                else Collections.singletonList(defaultCallAdapterFactory)
            )
            // Capacity example: one added converter factory, the built-in one and one platform
            // entry give 1 + 1 + 1 = 3.
            val allConverterFactories = ArrayList<Any?>(converterFactories.size + 1 + hasJava8Types)
            val builtInConverters = le.a_2()
            builtInConverters.a = true
            // Converter order: built-in first, then the added factories, then the platform entry
            // only when hasJava8Types is 1.
            allConverterFactories.add(builtInConverters)
            allConverterFactories.addAll(converterFactories)
            allConverterFactories.addAll(
                if (hasJava8Types != 0) Collections.singletonList<Any?>(le.q_2.a)
                else Collections.emptyList<Any?>()
            )
            // Both factory lists are wrapped unmodifiable, so they cannot change after
            // construction.
            return le.y_2(
                client, url, Collections.unmodifiableList(allConverterFactories),
                Collections.unmodifiableList(allCallAdapterFactories), executor
            )
        }
    }
}
