/*
 * Holds a tag a and two objects b and c; run casts both to the types that tag selects and hands c
 * to a static method or error callback tied to b.
 */
package com.amazon.device.ads

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import auth.AuthResultHandler
import callbacks.ResultCallback
import credentials.CreateCredentialException
import kotlin.jvm.internal.Ref

class i_2(
    @JvmField val a: Int,
    @JvmField val b: Any,
    @JvmField val c: Any
) : Runnable {

    override fun run() {
        when (a) {
            // The Map cast only checks the Map type at run time, so wrong key or value types
            // surface later inside h.
            0 -> DTBAdMRAIDBannerController.h(
                b as DTBAdMRAIDBannerController, c as Map<String, Any>
            )

            1 -> (b as CredentialProviderCreatePasswordController).callback.onError(
                c as CreateCredentialException
            )

            2 -> (b as AuthResultHandler).handleResult(c as String, false)
            else -> {
                // The Ref wrapper is unwrapped, so onError receives the held element rather than
                // the wrapper itself.
                val param = c as Ref.ObjectRef<*>
                (((b) as CredentialProviderGetSignInIntentController).i() as ResultCallback<Any?, Any?>).onError(
                    param.element
                )
            }
        }
    }
}
