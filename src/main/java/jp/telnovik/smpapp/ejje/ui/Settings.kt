package jp.telnovik.smpapp.ejje.ui

import config.ApiConfig

/**
 * Addresses of the web pages the app opens.
 */
object Settings {
    /** The member registration page. */
    val URL_MEMBER_REGIST: String
        get() = ApiConfig.serviceUrl("accounts") + "register"
}
