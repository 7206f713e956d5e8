package app.dictionary

/**
 * CONNECTION means no response arrived; the others come from a received response.
 */
enum class ApiError {
    CONNECTION,
    OBSOLETE_API_VERSION,
    STATUS_CODE,
    HTTP_BODY
}
