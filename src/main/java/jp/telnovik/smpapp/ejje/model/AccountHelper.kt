/*
 * Saves a user's login credentials by wrapping the mail address and password in a LoginInfo and
 * handing persistence to its save method with the given Context. Nothing is validated here, and
 * any exception from saving passes straight to the caller.
 */
package jp.telnovik.smpapp.ejje.model

import android.content.Context
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * アカウント操作サービス
 */
class AccountHelper{
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableEntryException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun saveLoginInfo(context: Context, mailAddress: String, password: String) {
        LoginInfo(mailAddress, password).save(context)
    }
}
