/*
 * Retrofit endpoints for explanations, sentences, rankings, saved meanings and sentences, learning
 * levels, and word and folder lists. Every method is a POST to a path relative to the base URL and
 * sends its arguments only as query parameters, with no body. Each emits the raw response as an
 * Observable<Response<String>> for this package's mapper classes to parse. Every method starts
 * with nullable pid and ppw, and Retrofit leaves either out of the URL when it is null.
 */
package jp.telnovik.smpapp.ejje.api

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

internal interface TelnovikApi {

    /**
     * With a base path ending in "api/", this request goes to "api/explanation". createRetrofit
     * rejects a base URL without the trailing slash, since the last segment would otherwise be
     * replaced.
     */
    @Headers("Content-Type: application/json")
    @POST("explanation")
    fun getExplanation(
        @Query("pid") pid: String?,
        @Query("ppw") ppw: String?, @Query("query") query: String
    ): Observable<Response<String>>

    /**
     * offset and limit travel as pageNo and limitStr in decimal; offset 2 and limit 20 add
     * pageNo=2&limitStr=20.
     */
    @Headers("Content-Type: application/json")
    @POST("sentence")
    fun searchSentence(
        @Query("pid") pid: String?, @Query("ppw") ppw: String?,
        @Query("query") query: String, @Query("pageNo") offset: Int, @Query("limitStr") limit: Int
    ): Observable<Response<String>>

    /**
     * bc, mc and rc are non-null, so they are always sent, unlike pid and ppw.
     */
    @Headers("Content-Type: application/json")
    @POST("vt-ranking")
    fun getVtRanking(
        @Query("pid") pid: String?, @Query("ppw") ppw: String?,
        @Query("bc") bc: String, @Query("mc") mc: String, @Query("rc") rc: String
    ): Observable<Response<String>>

    /**
     * Only the credential pair is sent; with both null, the URL carries no query at all.
     */
    @Headers("Content-Type: application/json")
    @POST("vt-enable-count")
    fun getVtEnableCount(
        @Query("pid") pid: String?,
        @Query("ppw") ppw: String?
    ): Observable<Response<String>>

    /**
     * All four Str values are percent-encoded by Retrofit, since encoded defaults to false.
     */
    @Headers("Content-Type: application/json")
    @POST("meaning-save")
    fun saveMeaning(
            @Query("pid") pid: String?, @Query("ppw") ppw: String?,
            @Query("seqIdStr") seqIdStr: String, @Query("groupIdStr") groupIdStr: String,
            @Query("lemmaStr") lemmaStr: String, @Query("meaningStr") meaningStr: String
    ): Observable<Response<String>>

    /**
     * Wire names differ from the Kotlin names: meaningStr goes as sentence, meaningStr2 as
     * translation and meaningStr3 as group. A null meaningStr3 leaves group out.
     */
    @Headers("Content-Type: application/json")
    @POST("sentence-save")
    fun saveSentence(
        @Query("pid") pid: String?, @Query("ppw") ppw: String?,
        @Query("seqIdStr") seqIdStr: String, @Query("groupIdStr") groupIdStr: String,
        @Query("lemmaStr") lemmaStr: String, @Query("sentence") meaningStr: String,
        @Query("translation") meaningStr2: String, @Query("group") meaningStr3: String?
    ): Observable<Response<String>>

    /**
     * The learning level of one word (a LearningStatus name for the older word list's switch).
     */
    @Headers("Content-Type: application/json")
    @POST("learning-level-save")
    fun saveLearningLevel(
            @Query("pid") pid: String?, @Query("ppw") ppw: String?,
            @Query("sidStr") sidStr: String, @Query("learningLevelStr") learningLevelStr: String
    ): Observable<Response<String>>

    /**
     * encoded = true inserts each lemma as given, so callers must percent-encode it. Two lemmas
     * yield lemma=a&lemma=b, and an empty list sends no lemma parameter.
     */
    @Headers("Content-Type: application/json")
    @POST("word-post")
    fun postWord(
            @Query("pid") pid: String?, @Query("ppw") ppw: String?,
            @Query(value = "lemma", encoded = true) lemma: List<String>,
            @Query("groupIdStr") groupIdStr: String
    ): Observable<Response<String>>

    /**
     * The lemma argument is sent under the name wordStr.
     */
    @Headers("Content-Type: application/json")
    @POST("word-list-search")
    fun searchWordList(
            @Query("pid") pid: String?,
            @Query("ppw") ppw: String?,
            @Query("wordStr") lemma: String
    ): Observable<Response<String>>

    /**
     * Each id becomes its own sidStr parameter, so [3, 7] gives sidStr=3&sidStr=7. In
     * moveWordList, by contrast, sidStr is one pre-joined string.
     */
    @Headers("Content-Type: application/json")
    @POST("word-list-delete")
    fun deleteWordList(
        @Query("pid") pid: String?, @Query("ppw") ppw: String?,
        @Query("sidStr") sidStrs: List<Long>
    ): Observable<Response<String>>

    /**
     * wordStr repeats once per list entry, and forceAdd is written as forceAddStr=true or
     * forceAddStr=false.
     */
    @Headers("Content-Type: application/json")
    @POST("word-list-add")
    fun addWordList(
        @Query("pid") pid: String?,
        @Query("ppw") ppw: String?,
        @Query("wordStr") wordStr: List<String>,
        @Query("groupIdStr") groupIdStr: String,
        @Query("forceAddStr") forceAdd: Boolean
    ): Observable<Response<String>>

    @Headers("Content-Type: application/json")
    @POST("word-list-move")
    fun moveWordList(
            @Query("pid") pid: String?,
            @Query("ppw") ppw: String?,
            @Query("groupIdStr") groupIdStr: String,
            @Query("newGroupIdStr") newGroupIdStr: String,
            @Query("sidStr") sidStrs: String
    ): Observable<Response<String>>

    /**
     * The sort target and order are passed through as plain strings and are not checked here.
     */
    @Headers("Content-Type: application/json")
    @POST("word-list-show")
    fun showWordList(
        @Query("pid") pid: String?, @Query("ppw") ppw: String?,
        @Query("groupIdStr") groupIdStr: String,
        @Query("sortTgtStr") sortTgtStr: String,
        @Query("sortOrdStr") sortOrdStr: String
    ): Observable<Response<String>>

    /**
     * text travels as folderNameStr together with the groupIdStr it applies to.
     */
    @Headers("Content-Type: application/json")
    @POST("folder-edit")
    fun editFolder(
        @Query("pid") pid: String?, @Query("ppw") ppw: String?,
        @Query("groupIdStr") groupIdStr: String, @Query("folderNameStr") text: String
    ): Observable<Response<String>>

    @Headers("Content-Type: application/json")
    @POST("folder-list-add")
    fun addFolder(
        @Query("pid") pid: String?, @Query("ppw") ppw: String?,
        @Query("folderNameStr") text: String
    ): Observable<Response<String>>

    @Headers("Content-Type: application/json")
    @POST("folder-list-show")
    fun showFolderList(
        @Query("pid") pid: String?,
        @Query("ppw") ppw: String?
    ): Observable<Response<String>>

    /**
     * A null list leaves deleteGroupId out entirely, and null entries are skipped, so an all-null
     * list sends none.
     */
    @Headers("Content-Type: application/json")
    @POST("folder-list-delete")
    fun deleteFolderList(
            @Query("pid") pid: String?, @Query("ppw") ppw: String?,
            @Query("deleteGroupId") deleteGroupId: List<String?>?
    ): Observable<Response<String>>
}
