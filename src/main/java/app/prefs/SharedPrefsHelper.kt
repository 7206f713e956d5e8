/*
 * One accessor for the package's default SharedPreferences, so every caller reads and writes the
 * same store.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's preferences: the default shared preferences of the package.
 */
object SharedPrefsHelper {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun get(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
