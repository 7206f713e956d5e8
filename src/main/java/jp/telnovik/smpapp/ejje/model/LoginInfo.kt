/*
 * Holds a mail address and password and keeps them encrypted in shared preferences. save turns
 * each value into UTF-8 bytes, encrypts them with the cipher from CryptoKeyProvider and stores the
 * Base64 text. load undoes these steps in reverse with the same keys, so the two must keep
 * matching steps.
 */
package jp.telnovik.smpapp.ejje.model

import android.content.Context
import android.util.Base64
import j2.SharedPrefsHelper
import app.startup.CryptoKeyProvider

/**
 * ログイン情報
 */
data class LoginInfo(
    var mailAddress: String? = null, // メールアドレス
    var password: String? = null // パスワード
) {
    /**
     * ログイン情報を保存する
     * @param context コンテキスト
     */
    fun save(context: Context) {
        val cryptoKey by CryptoKeyProvider(context).cipher
        val editor = SharedPrefsHelper.getPreferences(context).edit()
        // A null field reaches putString as null, which Android treats as removing the key, so
        // load later returns null for it.
        editor.putString(PREF_KEY_MAIL_ADDRESS, mailAddress?.toByteArray(Charsets.UTF_8)?.let { bytes ->
            Base64.encodeToString(cryptoKey.encrypt(bytes).bytes, Base64.DEFAULT)
        })
        editor.putString(PREF_KEY_PASSWORD, password?.toByteArray(Charsets.UTF_8)?.let { bytes ->
            Base64.encodeToString(cryptoKey.encrypt(bytes).bytes, Base64.DEFAULT)
        })
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply()
    }

    companion object {
        /**
         * ログイン情報を読み込む
         * @param context コンテキスト
         * @return ログイン情報
         */
        fun load(context: Context): LoginInfo {
            val cryptoKey by CryptoKeyProvider(context).cipher
            val pref = SharedPrefsHelper.getPreferences(context)
            return LoginInfo(
                mailAddress = pref.getString(PREF_KEY_MAIL_ADDRESS, null)?.let { base64 ->
                    String(cryptoKey.decrypt(Base64.decode(base64, Base64.DEFAULT)).bytes, Charsets.UTF_8)
                },
                password = pref.getString(PREF_KEY_PASSWORD, null)?.let { base64 ->
                    String(cryptoKey.decrypt(Base64.decode(base64, Base64.DEFAULT)).bytes, Charsets.UTF_8)
                }
            )
        }
    }
}
