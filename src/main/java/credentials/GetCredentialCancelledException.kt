package credentials

/**
 * Signals that the user cancelled; the error type string is fixed here.
 */
class GetCredentialCancelledException(message: CharSequence?) :
    GetCredentialException("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message)
