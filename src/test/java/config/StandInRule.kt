package config

import accounts2.CookieStore
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import java.net.CookieHandler
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowServiceManager
import standin.StandInServer

/**
 * Test support: points ApiConfig's Local environment at the stand-in servers and starts each test
 * signed out. One server serves each class loader (each Robolectric sandbox), because DictionaryApi
 * keeps the URLs it was first built with.
 */
class StandInRule : ExternalResource() {
    val server: StandInServer get() = SERVER

    override fun before() {
        ApiConfig.environment = ApiConfig.ApiEnvironment.Local
        // Reading SERVER here also starts it on first use.
        ApiConfig.localPort = SERVER.port
        CookieStore.cookieManager.removeAllCookies(null)
        // ApiClientFactory installs a process-wide CookieHandler that HttpURLConnection also uses.
        CookieHandler.setDefault(null)
        // This host has no system credential service (Robolectric's would never answer): Credential
        // Manager falls back to the provider the manifest declares, the stand-in in stubs/.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // lifecycle keeps the first AndroidViewModelFactory (and its Application) in a static:
        // without this, activity-scoped AndroidViewModels of a later test get an earlier test's
        // Application (its preferences and files).
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Registers a new (unpaid) account for the address and keeps its session cookie where the
     * accounts screens keep it.
     */
    fun signIn(email: String) {
        // signUp yields null for an address already registered, and that fails the test at once.
        val session = SERVER.accounts.signUp(email, "password") ?: error("$email is already registered")
        CookieStore.cookieManager.setCookie(ApiConfig.serviceUrl("uwl"), "uwl_session=$session; Path=/")
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so the server starts only once per class
         * loader.
         */
        private val SERVER by lazy { StandInServer().start() }
    }
}
