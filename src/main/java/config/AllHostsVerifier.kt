/*
 * Host name check that returns true for any name and session, so it rejects no host.
 */
package config

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/**
 * Accepts every host name; used only in the Local environment.
 */
class AllHostsVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean = true
}
