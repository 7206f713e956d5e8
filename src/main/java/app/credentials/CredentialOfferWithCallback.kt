package app.credentials

import androidx.credentials.CredentialOption
import androidx.credentials.PasswordCredential
import com.google.android.libraries.identity.googleid.GetGoogleIdOption

class CredentialOfferWithCallback(type: String, onGoogle: (String) -> Unit, val callback: (String, String) -> Unit) :
    CredentialOffer(type, onGoogle) {

    override fun createResult(): CredentialOption = GetGoogleIdOption.Builder().setServerClientId((menuCache as OfferData).type).build()

    override fun onCreateResult(result: PasswordCredential) {
        // result.id and result.password are passed in that order, while Google ID tokens go to onGoogle.
        callback.invoke(result.id, result.password)
    }
}
