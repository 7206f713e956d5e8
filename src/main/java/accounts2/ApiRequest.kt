/*
 * Wraps a blocking service call so that callers get a Result instead of an exception.
 */
package accounts2

/**
 * One call to the accounts service. request() runs it on the calling thread; execute() gives its
 * value as Success, or the message of what it threw as Failure.
 */
abstract class ApiRequest {
    abstract fun request(): Any?

    @Suppress("UNCHECKED_CAST")
    fun <T> execute(): Result<T> =
        try {
            // T is erased, so this cast never fails here; a value of the wrong type surfaces only
            // where the caller uses it.
            Result.Success(request() as T)
        } catch (e: Exception) {
            Result.Failure(e.message ?: e.toString())
        }
}
