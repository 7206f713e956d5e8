/*
 * Runs the UWL logout request and returns its result.
 */
package accounts2

class UwlSignOutCoroutine
{
    suspend fun run(): Result<Unit?> =
        // UWL ログアウト。
        LogoutRequest().execute()
}
