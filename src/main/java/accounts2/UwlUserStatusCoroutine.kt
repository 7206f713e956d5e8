/*
 * Checks UWL login status; with refresh set it first yields so other coroutines can run.
 */
package accounts2

import kotlinx.coroutines.yield

class UwlUserStatusCoroutine(
    private val refresh: Boolean
    ) {

    suspend fun run(): Result<UserStatus?> {
        if (refresh)
        {
            // 他のコルーチンに実行を譲る
            yield()
        }

        // ログインチェックリクエスト
        return LoginCheckRequest().execute()
    }

}
