package credentials

/**
 * The base class for credential related exceptions.
 *
 * @param type the type of error that was encountered by the Credential Manager API.
 * @param message the error message.
 */
abstract class CredentialException internal constructor(
    type: String,
    message: CharSequence?
) : Exception(message?.toString())
