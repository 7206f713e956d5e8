/*
 * Wraps Android SharedPreferences with getters and setters for Boolean, Int, Long, String and
 * Float values that accept null. The Context overloads look up a private-mode preferences file by
 * name and pass it to the SharedPreferences overloads, which do the actual reads and writes. Every
 * write goes through edit() and apply(), so it is committed to disk asynchronously. A null Context
 * or a blank file name gives no SharedPreferences, which turns setters into no-ops and makes
 * getters return fallback values.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.content.SharedPreferences

object GlossomAdsPreferencesUtil {
    @JvmStatic
    fun getSharedPreferences(context: Context?, prefName: String): SharedPreferences? {
        // isBlank rejects names made only of whitespace, such as " ", as well as the empty string.
        return if (prefName.isBlank() || context == null)
            null
        else
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getDefaultSharedPreferences(context: Context?): SharedPreferences? {
        // Same as calling getSharedPreferences with the fixed file name GlossomAdsLibrary.
        return getSharedPreferences(context, "GlossomAdsLibrary")
    }

    @JvmStatic
    fun setBoolean(context: Context?, prefName: String, key: String, value: Boolean) {
        // A null context or a blank prefName drops the write without any error, because the lookup
        // returns null.
        setBoolean(getSharedPreferences(context, prefName), key, value)
    }

    @JvmStatic
    fun getBoolean(context: Context?, prefName: String, key: String, default: Boolean = false): Boolean {
        return getBoolean(getSharedPreferences(context, prefName), key, default)
    }

    @JvmStatic
    fun setInt(context: Context?, prefName: String, key: String, value: Int) {
        setInt(getSharedPreferences(context, prefName), key, value)
    }

    @JvmStatic
    fun getInt(context: Context?, prefName: String, key: String, default: Int = 0): Int {
        return getInt(getSharedPreferences(context, prefName), key, default)
    }

    @JvmStatic
    fun setLong(context: Context?, prefName: String, key: String, value: Long) {
        setLong(getSharedPreferences(context, prefName), key, value)
    }

    @JvmStatic
    fun getLong(context: Context?, prefName: String, key: String, default: Long = 0): Long {
        return getLong(getSharedPreferences(context, prefName), key, default)
    }

    @JvmStatic
    fun setString(context: Context?, prefName: String, key: String, value: String) {
        setString(getSharedPreferences(context, prefName), key, value)
    }

    @JvmStatic
    fun getString(context: Context?, prefName: String, key: String, defaultValue: String = ""): String {
        return getString(getSharedPreferences(context, prefName), key, defaultValue)
    }

    @JvmStatic
    fun setFloat(context: Context?, prefName: String, key: String, value: Float) {
        setFloat(getSharedPreferences(context, prefName), key, value)
    }

    @JvmStatic
    fun getFloat(context: Context?, prefName: String, key: String, default: Float = 0f): Float {
        return getFloat(getSharedPreferences(context, prefName), key, default)
    }


    @JvmStatic
    fun setBoolean(pref: SharedPreferences?, key: String, value: Boolean) {
        // apply returns before the value reaches disk, but a read right after it through the same
        // SharedPreferences instance already sees the new value.
        pref?.edit()?.putBoolean(key, value)?.apply()
    }

    @JvmStatic
    fun getBoolean(pref: SharedPreferences?, key: String, default: Boolean = false): Boolean {
        pref?.run {
            // If the key was stored with another type, SharedPreferences throws ClassCastException
            // instead of returning the default.
            return getBoolean(key, default)
        } ?: run {
            return false
        }
    }

    @JvmStatic
    fun setInt(pref: SharedPreferences?, key: String, value: Int) {
        pref?.edit()?.putInt(key, value)?.apply()
    }

    @JvmStatic
    fun getInt(pref: SharedPreferences?, key: String, default: Int = 0): Int {
        pref?.run {
            return getInt(key, default)
        } ?: run {
            return 0
        }
    }

    @JvmStatic
    fun setLong(pref: SharedPreferences?, key: String, value: Long) {
        pref?.edit()?.putLong(key, value)?.apply()
    }

    @JvmStatic
    fun getLong(pref: SharedPreferences?, key: String, default: Long = 0): Long {
        pref?.run {
            return getLong(key, default)
        } ?: run {
            return 0
        }
    }

    @JvmStatic
    fun setString(pref: SharedPreferences?, key: String, value: String) {
        pref?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun getString(pref: SharedPreferences?, key: String, defaultValue: String = ""): String {
        // When pref is null, the safe call yields null and orEmpty turns it into the empty string.
        return pref?.run {
            getString(key, defaultValue)
        }.orEmpty()
    }

    @JvmStatic
    fun setFloat(pref: SharedPreferences?, key: String, value: Float) {
        pref?.edit()?.putFloat(key, value)?.apply()
    }

    @JvmStatic
    fun getFloat(pref: SharedPreferences?, key: String, default: Float = 0f): Float {
        pref?.run {
            // For a missing key the given default comes back, so getFloat(pref, "k", 1.5f) returns
            // 1.5f.
            return getFloat(key, default)
        } ?: run {
            return default
        }
    }
}
