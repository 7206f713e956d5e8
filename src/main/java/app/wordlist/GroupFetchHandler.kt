/*
 * Map step after a folder add or rename: starts a new folder fetch and passes the response on
 * unchanged.
 */
package app.wordlist

import android.content.Context
import jp.telnovik.smpapp.ejje.model.ApiResponse

class GroupFetchHandler(
    val owner: WordApiClient,
    val context: Context
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val response = p1 as ApiResponse<*>
        owner.fetchGroups(context)
        return response
    }

}
