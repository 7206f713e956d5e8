/*
 * Outcome of a request: either data on success or an error message.
 */
package accounts2

sealed class Result<out R> {
    data class Success<out T>(val data: T): Result<T>()
    data class Failure(val errorMessage: String) : Result<Nothing>()
}
