package errors

/**
 * A main API response that could not be read: its cause says why.
 */
class ApiException(cause: Throwable) : Exception(cause)
