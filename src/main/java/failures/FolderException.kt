package failures

/**
 * A folder operation refused by the server; the message is the server's.
 */
class FolderException(message: String?) : Exception(message)
