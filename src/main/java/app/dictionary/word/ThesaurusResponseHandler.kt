/*
 * Chooses between two jobs by kind and returns a value. Kind 0 decodes a thesaurus response into a
 * list, stores it with the query on a DictionaryThesaurus or reports an error, and returns Unit.
 * Any other kind asks a WordApiClient to fetch groups and returns the response it received,
 * unchanged. extra is the query for kind 0 and a Context otherwise.
 */
package app.dictionary.word

import android.content.Context
import app.dictionary.ApiError
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryThesaurus
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab
import app.wordlist.WordApiClient

/**
 * kind の値によって処理を切り替えるコールバック。
 * 0: 類語検索のレスポンス解析。それ以外: 件数の再取得を行いレスポンスをそのまま返す。
 */
class ThesaurusResponseHandler(
    val kind: Int,
    val owner: Any,
    val extra: Any,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val thesaurus = owner as DictionaryThesaurus
                val query = extra as String
                val body = arg as String
                try {
                    val thesaurusList = Gson()
                        .fromJson<Array<DictionaryThesaurus.ApiThesaurus>>(
                            body,
                            Array<DictionaryThesaurus.ApiThesaurus>::class.java,
                        )
                        .toList()
                    // An empty array reports NO_RESULTS and leaves the query, the list and the job
                    // as they were.
                    if (thesaurusList.isEmpty()) {
                        thesaurus.fail(ApiError.NO_RESULTS)
                    } else {
                        thesaurus.query = query
                        thesaurus.thesauruses = thesaurusList
                        thesaurus.job = null
                        thesaurus.status.postValue(DictionaryTab.TabStatus.SUCCEEDED)
                    }
                } catch (e: JsonSyntaxException) {
                    thesaurus.fail(ApiError.JSON)
                } catch (e: Exception) {
                    thesaurus.fail(ApiError.OTHER)
                }
                Unit
            }
            else -> {
                val client = owner as WordApiClient
                val context = extra as Context
                val response = arg as ApiResponse<*>
                // fetchGroups receives only the context, and the response object is returned as it
                // arrived.
                client.fetchGroups(context)
                response
            }
        }
    }
}
