/*
 * Offers credentials of the given type from the activity, routing Google to withGoogle and the
 * rest to signInWithEmail.
 */
package accounts

import app.credentials.CredentialOfferWithCallback

internal suspend fun AccountsSignInFragment.offerCredentials(credential: String) {
  val offer = CredentialOfferWithCallback(
    type = credential,
    onGoogle = this::withGoogle,
    callback = this::signInWithEmail
  )
  offer.offerCredentials(requireActivity())
}
