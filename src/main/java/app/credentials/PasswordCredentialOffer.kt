package app.credentials

import w0.f0_2

/**
 * The request is built from the type that the callback constructor stored in OfferData.
 */
class PasswordCredentialOffer(type: String, callback: (String) -> Unit) : CredentialOffer(type, callback) {
    override fun createResult(): f0_2 = i6.b_2((menuCache as OfferData).type)
}
