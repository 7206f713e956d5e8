package credentials

internal class GetCredentialTypedException internal constructor(
    type: String,
    message: CharSequence?,
) : GetCredentialException(type, message) {
    init {
        // An empty type throws IllegalArgumentException, after the superclass constructor has
        // already run.
        require(type.isNotEmpty()) { "type must not be empty" }
    }
}
