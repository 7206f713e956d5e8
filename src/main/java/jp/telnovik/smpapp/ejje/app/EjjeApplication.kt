/*
 * Initializes the Adfurikun SDK once, when the application process starts, before any activity
 * runs.
 */
package jp.telnovik.smpapp.ejje.app

import android.app.Application

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk

class EjjeApplication: Application() {
    override fun onCreate() {
        super.onCreate()
        AdfurikunSdk.init(this)
    }
}
