package support

/**
 * Carries only a message string, which is passed on to BaseException.
 */
class NamedException (s: String): BaseException(s)
