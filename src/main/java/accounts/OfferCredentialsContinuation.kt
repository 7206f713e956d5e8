package accounts

import app.credentials.CredentialOfferWithCallback

internal suspend fun AccountsSignInFragment.offerCredentials(credential: String) {
  val offer = CredentialOfferWithCallback(
    credential = credential,
    authWithGoogle = this::withGoogle,
    signInWithEmail = this::withPassword
  )
  // requireActivity() throws IllegalStateException when the fragment is not attached.
  offer.offerCredentials(requireActivity())
}
