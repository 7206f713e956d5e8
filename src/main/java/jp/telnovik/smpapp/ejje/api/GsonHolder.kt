/*
 * Shares one Gson instance, created with the class, through a static field.
 */
package jp.telnovik.smpapp.ejje.api

import android.content.Context
import com.google.gson.Gson

class GsonHolder(val context: Context) {
    companion object {
        @JvmField
        val gson = Gson()
    }
}
