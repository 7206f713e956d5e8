/*
 * Supplies the pid and ppw pair for server calls. ppw is fixed when an instance is built, so a new
 * instance, as getPassword makes, is needed to pick up a new day.
 */
package credentials

import java.security.MessageDigest

/**
 * The partner id and password that every call to the app's servers carries as pid and ppw. The
 * password is a daily token: the hex SHA-256 of the UTC day number and the partner salt.
 */
class ApiCredentials {
    val pid = "telnovik-english"

    val ppw: String = MessageDigest.getInstance("SHA-256")
        .digest((System.currentTimeMillis() / 86_400_000L).toString().plus("YOUR_PARTNER_SALT").toByteArray())
        .joinToString("") { "%02x".format(it) }

    /** "?pid=<pid>&ppw=<ppw>", for URLs built by hand. */
    fun queryString() = "?pid=$pid&ppw=$ppw"

    companion object {
        /** The day's ppw, for the page URLs the older screens build. */
        @JvmStatic
        fun getPassword() = ApiCredentials().ppw
    }
}
