/*
 * Holds a parsed word list: the words, their groups and a whole-list count. Each Word adds helpers
 * that turn its nullable example sentences, description and part of speech into display values and
 * build its audio request URL from ApiCredentials.
 */
package jp.telnovik.smpapp.ejje.model

import app.ui.listeners.HtmlUtils
import credentials.ApiCredentials

data class WordListResponse(
    val wordList : ArrayList<Word>,
    val groups : List<Group>,
    val wordCountWhole : Int
) {

    data class Word(
        val hasEjjeContent : Boolean,
        val syllable : String?,
        val hasEjjeSentence : Boolean,
        val ejjeContentUrl : String,
        val learningLevel : String,
        val index : Int,
        val lemma : String,
        var description : String?,
        val phoneticSgn : String?,
        var reibun : Reibun?,
        val pos : String?,
        val seqId : Long,
        val ejjeThesaurusurl : String?,
        val hasEjjeThesaurus : Boolean,
        val ejjeConcordanceUrl : String?,
        val registeredDate : Long,
        val audioLemma: AudioLemma?,
        val hasEjjeConcordance : Boolean,
        val ejjeSentenceUrl : String?,
        val lemmaLevel : Int,
        var isPlayingAudio: Boolean = false
    ){
        /**
         * Returns null when reibun is null; otherwise the sentence text goes through
         * HtmlUtils.fromHtml, as in the two helpers below.
         */
        fun firstSentenceHtml() = reibun?.let{ HtmlUtils.fromHtml(it.firstSentence) }

        fun secondSentence() = reibun?.secondSentence

        fun secondSentenceHtml() = reibun?.let{ HtmlUtils.fromHtml(it.secondSentence) }

        fun descriptionHtml() = description?.let{ HtmlUtils.fromHtml(it) }

        fun hasPos() = !pos.isNullOrEmpty()

        /**
         * Gives the first character of pos, so "noun" yields "n", and a single space when pos is
         * null or empty.
         */
        fun posFirst() = if(hasPos()) pos?.substring(0, 1) ?: " " else " "

        /**
         * False when audioLemma is null or its word is empty.
         */
        fun hasAudio() = audioLemma?.word?.isNotEmpty() ?: false

        /**
         * Reads pid and ppw from a new ApiCredentials on each call. If audioLemma is null, the
         * template writes the text null for word, so hasAudio tells whether a real word is
         * present.
         */
        fun audioUrl() : String{
            val testUrlBuilder = ApiCredentials()
            return "https://audio-api.example/api/ext/v_1_0/audio?pid=${testUrlBuilder.pid}&ppw=${testUrlBuilder.ppw}&word=${audioLemma?.word}&ext=mp3"
        }

        data class Reibun(
            val groupName : String,
            val firstSentence : String,
            val audioReibun : Id?,
            val secondSentence : String
        )

        data class Id(
            val id : String
        )

        data class AudioLemma(
            val word : String
        )

    }

    data class Group(
        val isTarget: Boolean,
        val groupIdStr: String,
        var groupName: String
    )

}
