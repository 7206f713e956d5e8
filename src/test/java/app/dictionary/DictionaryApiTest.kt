/*
 * Calls the dictionary clients against the rule's server and waits for the answer that either
 * callback delivers. It covers a word's meanings, sentence pages, and the ApiError that each kind
 * of failure maps to.
 */
package app.dictionary

import com.google.gson.Gson
import com.google.gson.JsonObject
import config.ApiConfig
import config.StandInRule
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import jp.telnovik.smpapp.ejje.model.DictionaryWord
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DictionaryApiTest {
    @get:Rule
    val standIn = StandInRule()

    private val answers = LinkedBlockingQueue<Any>()

    private fun send(client: ApiClient, params: String): Any {
        client.sendRequest(params, { answers.put(it) }, { answers.put(it) })
        // Both callbacks put into the same queue; poll waits up to 10 seconds, and the !! fails
        // the test on a timeout.
        return answers.poll(10, TimeUnit.SECONDS)!!
    }

    private fun json(answer: Any) = Gson().fromJson(answer as String, JsonObject::class.java)

    @Test
    fun meaningsOfAWordAreItsSenses() {
        val body = json(send(DictionaryApi.meaningsClient, DictionaryApi.buildQueryUrl("Run", "")))
        val main = Gson().fromJson(body["main"], DictionaryWord.FromJson::class.java)
        // mainMeaning joins the senses with a semicolon and two spaces, so three senses give the
        // string below.
        assertEquals("走る;  経営する;  走ること", DictionaryWord(explanation = main).mainMeaning())
        assertEquals(3, body["entries"].asJsonArray.size())
    }

    @Test
    fun sentencePagesStartFiftyApart() {
        DictionaryApi.searchSentences("run", 0, { answers.put(it) }, { answers.put(it) })
        val first = json(answers.poll(10, TimeUnit.SECONDS)!!)
        assertEquals(0, first["offset"].asInt)
        assertEquals("I run in the park every morning.", first["elementList"].asJsonArray[0].asJsonObject["sentencesEn"].asString)
        DictionaryApi.searchSentences("run", 2, { answers.put(it) }, { answers.put(it) })
        val third = json(answers.poll(10, TimeUnit.SECONDS)!!)
        // Page 2 starts at 2 × 50 = 100, and here that page holds no sentences.
        assertEquals(100, third["offset"].asInt)
        assertEquals(0, third["elementList"].asJsonArray.size())
    }

    @Test
    fun errorsReachTheErrorCallback() {
        // An API version the server no longer serves answers 410.
        assertEquals(ApiError.OBSOLETE_API_VERSION, send(ApiClient(ApiConfig.resolve("ejje") + "/api/v0/meanings"), "?q=run"))
        // A path the server does not know gives STATUS_CODE.
        assertEquals(ApiError.STATUS_CODE, send(ApiClient(ApiConfig.resolve("ejje") + "/api/v1/unknown"), "?q=run"))
        // Port 1 on the local host refuses the connection, which maps to CONNECTION.
        assertEquals(ApiError.CONNECTION, send(ApiClient("http://127.0.0.1:1/ejje/api/v1/meanings"), "?q=run"))
    }
}
