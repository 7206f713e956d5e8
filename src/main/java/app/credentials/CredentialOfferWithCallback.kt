package app.credentials

import w0.f0_2
import w0.k0_2

class CredentialOfferWithCallback(type: String, onGoogle: (String) -> Unit, val callback: (String, String) -> Unit) :
    CredentialOffer(type, onGoogle) {

    override fun createResult(): f0_2 = i6.a_2((menuCache as OfferData).type)

    override fun onCreateResult(result: k0_2) {
        // result.c and result.d are passed in that order, while Google ID tokens go to onGoogle.
        callback.invoke(result.c, result.d)
    }
}
