/*
 * Checks the API client against the server behind the standIn rule, using the pid and ppw from
 * ApiCredentials. Each call follows the same path: take the API from ApiClientFactory, map the Rx
 * stream through a response mapper or parser, block for the first emission, then assert on its
 * responseCode or parsed value. Tests that change data sign in first, so they act on that
 * account's own folders. The last test turns the network off to check the offline error.
 */
package jp.telnovik.smpapp.ejje.api

import android.content.Context
import android.net.ConnectivityManager
import config.StandInRule
import credentials.ApiCredentials
import errors.ApiException
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.ExplanationResponse
import jp.telnovik.smpapp.ejje.model.Groups
import jp.telnovik.smpapp.ejje.model.SentenceListResult
import jp.telnovik.smpapp.ejje.model.VtRankingResponse
import jp.telnovik.smpapp.ejje.model.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Uses the plain android.app.Application, so each test builds only what ApiClientFactory makes
 * from the context.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelnovikApiTest {
    /**
     * JUnit reads rules from a public field or getter, and the get: target puts the annotation on
     * the property's getter.
     */
    @get:Rule
    val standIn = StandInRule()

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so every use builds a new ApiClientFactory and asks it for the API again.
     */
    private val api get() = ApiClientFactory(context).getApi()
    private val pid = ApiCredentials().pid
    private val ppw = ApiCredentials().ppw

    /**
     * Parses the folder list into Groups and returns the string id of the first group. It throws
     * if the account has no folders, because groups[0] needs at least one.
     */
    private fun folderId(): String =
        api.showFolderList(pid, ppw).map { ApiResponseParser(it, Groups::class.java).response }.blockingFirst().value.groups[0].groupIdStr

    @Test
    fun aFoldersWordsFollowAnAddAndADelete() {
        standIn.signIn("words@example.com")
        val folder = folderId()
        // Adds two words in one call. Across these tests a responseCode of 1 means success.
        assertEquals(1, api.addWordList(pid, ppw, listOf("run", "book"), folder, false).map(AddWordResultMapper()).blockingFirst().responseCode)
        assertEquals(1, api.postWord(pid, ppw, listOf("happy"), folder).map(AddWordMapper()).blockingFirst().responseCode)
        // Sorted alphabetically ascending, the three words come back as book, happy, run, so
        // words[0] is book.
        val words = api.showWordList(pid, ppw, folder, "alphabetical", "asc").map(WordListMapper()).blockingFirst().value.wordList
        assertEquals(listOf("book", "happy", "run"), words.map { it.lemma })
        assertEquals("本；予約する", words[0].description)
        // Deletes by the entry's seqId taken from the listing, not by its lemma.
        assertEquals(1, api.deleteWordList(pid, ppw, listOf(words[0].seqId)).map(DeleteWordMapper()).blockingFirst().responseCode)
        // Sorted by date descending after the delete: happy was posted after run was added, so
        // happy comes first.
        val left = api.showWordList(pid, ppw, folder, "date", "desc").map(WordListMapper()).blockingFirst().value.wordList
        assertEquals(listOf("happy", "run"), left.map { it.lemma })
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun dictionaryAnswersAreParsed() {
        // ExplanationListMapper's result is cast to a list-typed ApiResponse, which is why the
        // unchecked-cast warning is suppressed above.
        val explanations = (api.getExplanation(pid, ppw, "book").map(ExplanationListMapper()).blockingFirst() as ApiResponse<List<ExplanationResponse>>).value
        assertEquals(ExplanationResponse.EapiType.Eiwa, explanations[0].eapiType())
        assertEquals("予約する", explanations[0].elementList[1].description)
        // Page 2 of two sentences a page: the third and fourth sentences with "run".
        val page = api.searchSentence(pid, ppw, "run", 2, 2).map { ApiResponseParser(it, SentenceListResult::class.java).response }.blockingFirst().value
        assertEquals(listOf("They run a small book shop.", "We went for a run after school."), page.reibun.map { it.secondSentence })
        // VtRankingMapper is built with 0 and then called as a function on each raw response.
        val ranking = (api.getVtRanking(pid, ppw, "general", "wsv", "score").map { VtRankingMapper(0)(it) }.blockingFirst() as ApiResponse<VtRankingResponse>).value
        // Scores are compared as the strings scoreStr gives, with two decimal places.
        assertEquals(listOf("98.50", "91.00"), ranking.dailyRanking.map { it.scoreStr() })
        // Suggestions come from the factory's dictionaryLazy, a Kotlin Lazy that is created on
        // first access to value. single() requires exactly one match for the head.
        val suggestions = ApiClientFactory(context).dictionaryLazy.value.searchByHead("ha").map(ExplanationParser()).blockingFirst()
        assertEquals("幸せな、うれしい", suggestions.wordInfoList.single().meaning())
    }

    @Test
    fun failuresReachTheCaller() {
        // A guest has no folders: the answer carries a result code other than 1.
        assertEquals(2, api.showWordList(pid, ppw, "1", "date", "asc").map(WordListMapper()).blockingFirst().responseCode)
        // Signs in so that folderId has a folder to return.
        standIn.signIn("twice@example.com")
        val folder = folderId()
        // Puts the word into the first folder. Only its effect on the adds below is checked.
        api.addWordList(pid, ppw, listOf("light"), folder, false).blockingFirst()
        assertEquals(1, api.addFolder(pid, ppw, "second").map(AddFolderMapper()).blockingFirst().responseCode)
        // groups[1] is the folder just added, which follows the first one in the list.
        val second = api.showFolderList(pid, ppw).map { ApiResponseParser(it, Groups::class.java).response }.blockingFirst().value.groups[1].groupIdStr
        // A word already in another folder is only added when forced.
        assertEquals(3, api.addWordList(pid, ppw, listOf("light"), second, false).map(AddWordResultMapper()).blockingFirst().responseCode)
        // With the force flag set, the same add into the second folder succeeds.
        assertEquals(1, api.addWordList(pid, ppw, listOf("light"), second, true).map(AddWordResultMapper()).blockingFirst().responseCode)
        // MapResponseParser throws ApiException from its constructor when the body is not in the
        // form it expects.
        assertThrows(ApiException::class.java) { MapResponseParser("<html>") }
        // Offline, the call fails before it is sent.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // blockingFirst rethrows the stream's error, possibly wrapped, so the message is read from
        // the cause when there is one.
        val error = assertThrows(Exception::class.java) { api.showFolderList(pid, ppw).blockingFirst() }
        assertEquals(context.getString(R.string.offline_error), (error.cause ?: error).message)
    }
}
