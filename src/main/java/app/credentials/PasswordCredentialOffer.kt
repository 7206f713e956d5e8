package app.credentials

import androidx.credentials.CredentialOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption

/**
 * Sign in with Google: the type that the callback constructor stored in OfferData is the nonce.
 */
class PasswordCredentialOffer(type: String, callback: (String) -> Unit) : CredentialOffer(type, callback) {
    override fun createResult(): CredentialOption =
        GetSignInWithGoogleOption.Builder(SERVER_CLIENT_ID).setNonce((menuCache as OfferData).type).build()

    companion object {
        /** The app's OAuth client id at the sign-in service; the stand-in provider takes any. */
        const val SERVER_CLIENT_ID = "ejje-android"
    }
}
