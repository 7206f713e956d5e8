/*
 * Holds the thesaurus tab's state and runs its lookups. search sends the query through the shared
 * thesaurus client, with ThesaurusResponseHandler for replies and MiscCallbackLambda for errors.
 * fail clears the stored query and results, keeps the error and posts FAILED. ApiThesaurus holds
 * one synset with its sense strings, example sentences and lists of related words.
 */
package jp.telnovik.smpapp.ejje.viewmodel.dictionary

import androidx.annotation.Keep
import app.dictionary.ApiError
import app.dictionary.DictionaryApi
import app.dictionary.word.MiscCallbackLambda
import app.dictionary.word.ThesaurusResponseHandler

class DictionaryThesaurus : DictionaryTab<List<DictionaryThesaurus.ApiThesaurus>>() {

    @Keep
    data class ApiThesaurus(
        val synset: String,
        val sense: List<List<String>>,
        val synonym: List<String>,
        val antonym: List<String>,
        val hypernym: List<String>,
        val hyponym: List<String>,
        val meronyms: List<String>,
        val holonyms: List<String>,
        val domain: List<String>,
        val inDomain: List<String>,
        val instances: List<String>,
        val entails: List<String>,
        val causes: List<String>,
        val seeAlso: List<String>,
        val attributes: List<String>,
        val similarTo: List<String>,
        val sentence: List<List<String>>
    ) {
        /** Second item of the flattened sense entries. */
        fun japanese(): String = sense.flatten()[1]

        /**
         * joinToString uses its default ", " separator, so an empty synonym list gives an empty
         * string.
         */
        fun joinedSynonyms(): String = synonym.joinToString()
    }

    var thesauruses: List<ApiThesaurus>? = null

    var thesaurus: ApiThesaurus? = null

    override fun search(query: String) {
        // The handler gets this tab and the query.
        val handler = ThesaurusResponseHandler(0, this, query)
        val errorCallback = MiscCallbackLambda(this, 0)
        val uri = DictionaryApi.buildQueryUrl(query, "")
        DictionaryApi.thesaurusClient.sendRequest(uri, { handler(it) }, errorCallback)
    }

    override fun fail(error: ApiError) {
        // With query null, DictionaryViewModel.searchTabs sees the text differ from it and
        // searches this tab again on the next call.
        query = null
        thesauruses = null
        this.error = error
        // postValue lets this run off the main thread; observers get FAILED later on the main
        // thread.
        status.postValue(TabStatus.FAILED)
    }
}
