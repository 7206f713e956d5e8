package app.dictionary

/**
 * CONNECTION means no response arrived; the others come from a received response: the first three
 * from ApiClient, the last three from the handlers that read the body.
 */
enum class ApiError {
    CONNECTION,
    OBSOLETE_API_VERSION,
    STATUS_CODE,
    HTTP_BODY,
    JSON,
    NO_RESULTS,
    OTHER
}
