/*
 * Carries the type string that CredentialOffer subclasses pass to their option builders.
 */
package app.credentials

class OfferData(val type: String)
