/*
 * Builds every server URL from one environment switch. resolve picks the scheme and host, and for
 * Local a path prefix; serviceUrl and baseUrl append the API or root path. environment is decided
 * once, from localPort, when the object is initialised.
 */
package config

/**
 * Where the app's servers are. The Local environment points every service at 127.0.0.1 and
 * localPort; it is chosen by the system property api.local.port (or set directly by a test).
 */
object ApiConfig {

    enum class ApiEnvironment { Production, Local }

    @JvmStatic
    var localPort: Int = System.getProperty("api.local.port")?.toIntOrNull() ?: 0

    @JvmStatic
    var environment = if (localPort > 0) ApiEnvironment.Local else ApiEnvironment.Production

    /**
     * Scheme and host of a service, with no trailing slash. Local keeps the service name as the
     * first path segment, so one server answers for all of them.
     */
    @JvmStatic
    fun resolve(name: String): String =
        if (environment == ApiEnvironment.Local) "http://127.0.0.1:$localPort/$name"
        else "https://$name.dictionary.example"

    /** The service's API root, ending in "/". */
    @JvmStatic
    fun serviceUrl(name: String): String = resolve(name) + "/api/ext/v_1_0/"

    /** The word-list service's API root, which also serves the main API. */
    @JvmStatic
    fun baseUrl(): String = serviceUrl("uwl")

    /** The service's root, ending in "/". */
    @JvmStatic
    fun baseUrl(name: String): String = resolve(name) + "/"
}
