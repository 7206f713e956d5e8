package credentials

/**
 * Base for credential retrieval errors; only code in this module can construct subclasses.
 */
abstract class GetCredentialException internal constructor(
    type: String,
    message: CharSequence?,
) : Exception(message?.toString()) {
    internal companion object {
        const val TYPE_ERROR_CODE = 0
    }
}
