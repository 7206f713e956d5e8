/*
 * Stores one login flag in the private "DBProvider" preferences. getInstance builds a new wrapper
 * on each call, always over the application context, so every instance reads and writes the same
 * flag.
 */
package jp.telnovik.smpapp.ejje.ui

import android.content.Context

/**
 * The app's stored state: whether the last login check found a member.
 */
class DBProvider private constructor(context: Context) {
    val loginState = LoginState(context.getSharedPreferences("DBProvider", Context.MODE_PRIVATE))

    class LoginState(private val prefs: android.content.SharedPreferences) {
        fun isLoggedIn() = prefs.getBoolean("loggedIn", false)

        fun setLoggedIn(loggedIn: Boolean) = prefs.edit().putBoolean("loggedIn", loggedIn).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = DBProvider(context.applicationContext)
    }
}
