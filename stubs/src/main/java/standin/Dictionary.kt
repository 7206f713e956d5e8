// Stand-in for the app's dictionary data (part of the stand-in servers, see StandInServer): the
// handful of words, sentences and ranking entries in standin/words.json, and the answers computed
// from them.
package standin

import com.google.gson.Gson
import kotlin.math.ceil

class Dictionary(private val data: Data) {
    class Sense(val pos: String, val ja: String, val en: String)
    class Idiom(val idiom: String, val ja: String)
    class Word(
        val lemma: String, val pos: String, val syllable: String, val phonetic: String, val level: Int,
        val learningLevel: String, val senses: List<Sense>, val forms: List<String>, val idioms: List<Idiom>,
        val synonyms: List<String>, val antonyms: List<String>, val hypernyms: List<String>
    )
    class Sentence(val en: String, val ja: String)
    class Rank(val nickname: String, val score: String, val days: Int)
    class Data(
        val words: List<Word>, val sentences: List<Sentence>, val ranking: List<Rank>,
        val copyrights: List<Map<String, String?>>
    )

    /** A sentence that holds the query, the position of the query among its words, and its number. */
    class Hit(val sentence: Sentence, val words: List<String>, val at: Int, val id: Int)

    fun word(query: String): Word? = data.words.firstOrNull { w ->
        w.lemma.equals(query.trim(), true) || w.forms.any { it.equals(query.trim(), true) }
    }

    fun ranking(): List<Rank> = data.ranking

    /** /api/v1/copyrights: the sources of the dictionary data (model.Copyright). */
    fun copyrights(): List<Map<String, String?>> = data.copyrights

    /** Every sentence holding the query (or, for a known word, one of its forms), in corpus order. */
    fun hits(query: String): List<Hit> {
        val w = word(query)
        val forms = (listOf(query.trim()) + (w?.let { listOf(it.lemma) + it.forms } ?: emptyList()))
            .map { it.lowercase() }
        return data.sentences.mapIndexedNotNull { i, s ->
            val words = s.en.split(" ").map { it.trim { c -> !c.isLetter() } }
            val at = words.indexOfFirst { it.lowercase() in forms }
            if (at < 0) null else Hit(s, words, at, i + 1)
        }
    }

    private fun link(word: String) = "https://www.dict.example/content/$word"

    /** /api/v1/meanings: the main entry (DictionaryWord.FromJson) and one entry per source. */
    fun meanings(query: String, audioBase: String): Map<String, Any?> {
        val w = word(query) ?: return mapOf("main" to null, "entries" to emptyList<Any>())
        val main = mapOf(
            "phoneticSymbol" to w.phonetic, "syllable" to w.syllable, "audioSource" to "$audioBase${w.lemma}.mp3",
            "explanation" to mapOf("content" to w.senses.joinToString("；") { it.ja }, "description" to "意味"),
            "idioms" to mapOf("description" to "イディオム",
                "elements" to w.idioms.map { mapOf("idiom" to it.idiom, "href" to link(it.idiom)) }),
            "learningLevel" to mapOf("description" to "学習レベル", "elements" to listOf(w.learningLevel)),
            "conjugation" to mapOf("description" to "変化形", "content" to listOf(mapOf(
                "posLabel" to w.senses.first().pos,
                "elements" to w.forms.map { mapOf("surface" to it, "href" to link(it), "pos" to w.pos) })))
        )
        val synonyms = w.synonyms.joinToString(", ") { "<a href=\"${link(it)}\">$it</a>" }
        val entries = listOf(
            entry("EJJE", "英和辞典",
                w.senses.joinToString("") { "<p>【${it.pos}】${it.ja}</p>" } + "<p>類語：$synonyms</p>"),
            entry("EIEI", "英英辞典", w.senses.joinToString("") { "<p>${it.en}</p>" } + "<p>Synonyms: $synonyms</p>"),
            entry("IDIOM", "イディオム",
                w.idioms.joinToString("") { "<p><a href=\"${link(it.idiom)}\">${it.idiom}</a> ${it.ja}</p>" })
        )
        return mapOf("main" to main, "entries" to entries)
    }

    private fun entry(code: String, name: String, html: String) =
        mapOf("dictCode" to code, "dictName" to name, "htmlSource" to html)

    /** /api/v1/sentence: the query's sentences from offset, at most limit of them. */
    fun sentences(query: String, offset: Int, limit: Int): Map<String, Any> {
        val hits = hits(query)
        return mapOf(
            "totalHits" to hits.size, "offset" to offset, "limit" to limit,
            "totalPages" to ceil(hits.size / limit.coerceAtLeast(1).toDouble()).toInt(), "unsafeCount" to 0,
            "elementList" to hits.drop(offset).take(limit).map {
                mapOf("sentencesEn" to it.sentence.en, "sentencesJa" to it.sentence.ja, "docId" to "doc${it.id}",
                    "groupId" to "g${it.id}", "srcName" to "Stand-in corpus", "audioExists" to true)
            }
        )
    }

    private fun bold(hit: Hit): String {
        val parts = hit.sentence.en.split(" ").toMutableList()
        val word = hit.words[hit.at]
        parts[hit.at] = parts[hit.at].replaceFirst(word, "<b>$word</b>")
        return parts.joinToString(" ")
    }

    /** /api/v1/thesaurus: one synset per sense of a known word. */
    fun thesaurus(query: String): List<Map<String, Any>> {
        val w = word(query) ?: return emptyList()
        val examples = hits(w.lemma).map { listOf(it.sentence.en, it.sentence.ja) }
        return w.senses.mapIndexed { i, sense ->
            val none = emptyList<String>()
            mapOf(
                "synset" to "${w.lemma}.${w.pos}.0${i + 1}", "sense" to listOf(listOf(sense.en, sense.ja)),
                "synonym" to if (i == 0) w.synonyms else none, "antonym" to if (i == 0) w.antonyms else none,
                "hypernym" to w.hypernyms, "hyponym" to none, "meronyms" to none, "holonyms" to none, "domain" to none,
                "inDomain" to none, "instances" to none, "entails" to none, "causes" to none, "seeAlso" to w.forms,
                "attributes" to none, "similarTo" to none, "sentence" to examples.take(2)
            )
        }
    }

    /** The word at the given side of the query: left_two, left_one, right_one or right_two. */
    private fun neighbour(hit: Hit, type: String): String? = hit.words.getOrNull(hit.at + when (type) {
        "left_two" -> -2
        "left_one" -> -1
        "right_one" -> 1
        else -> 2
    })?.lowercase()?.takeIf { it.isNotEmpty() }

    /** /api/v1/concordance_total: for each side, how often each word stands there. */
    fun concordanceTotal(query: String): List<Map<String, Any>> {
        val hits = hits(query)
        return TYPES.map { type ->
            val counts = hits.mapNotNull { neighbour(it, type) }.groupingBy { it }.eachCount()
            mapOf("concordanceType" to type, "totalHits" to hits.size,
                "lemmaToCntList" to counts.entries.sortedWith(compareBy({ -it.value }, { it.key }))
                    .map { listOf(it.key, it.value.toString()) })
        }
    }

    /** /api/v1/concordance: the query's sentences sorted by the word at sortType's side. */
    fun concordance(query: String, sortType: String, offset: Int, limit: Int): Map<String, Any> {
        val hits = hits(query).sortedBy { neighbour(it, sortType) ?: "" }
        return mapOf(
            "concordanceType" to sortType, "offset" to offset, "limit" to limit, "totalHits" to hits.size,
            "concordanceElementList" to hits.drop(offset).take(limit).map {
                mapOf("docId" to "doc${it.id}", "groupId" to "g${it.id}", "url" to link(it.words[it.at]),
                    "paragraph" to bold(it))
            }
        )
    }

    /** The suggestion API: the words that start with the query (model.Incremental.WordInfo). */
    fun suggestions(query: String): List<Map<String, String>> =
        data.words.filter { query.isNotBlank() && it.lemma.startsWith(query.trim(), true) }.map {
            mapOf("lemma" to it.lemma, "nmlLemma" to it.lemma.lowercase(), "info" to it.pos,
                "explanationDescription" to it.senses.joinToString(",") { s -> s.ja })
        }

    /** The main API's explanation: the English–Japanese and English–English senses (model.ExplanationResponse). */
    fun explanation(query: String): List<Map<String, Any>> {
        val w = word(query) ?: return emptyList()
        fun elements(code: String, text: (Sense) -> String) = w.senses.mapIndexed { i, s ->
            mapOf("dictCode" to code, "srcId" to "${w.lemma}-${i + 1}", "priority" to i + 1, "srcMidashigo" to w.lemma,
                "posType" to s.pos, "description" to text(s))
        }
        return listOf(
            mapOf("eapiTypeName" to "eiwa", "elementList" to elements("EJJE") { it.ja }),
            mapOf("eapiTypeName" to "eiei", "elementList" to elements("EIEI") { it.en })
        )
    }

    /**
     * The main API's sentence: page pageNo (from 1) of limit sentences (model.SentenceListResult) and
     * the number of pages.
     */
    fun reibun(query: String, pageNo: Int, limit: Int): Map<String, Any> = mapOf(
        "total_pages" to ceil(hits(query).size / limit.coerceAtLeast(1).toDouble()).toInt(),
        "reibun" to hits(query).drop((pageNo - 1).coerceAtLeast(0) * limit).take(limit).map {
            mapOf("group_name" to it.words[it.at], "audio_reibun" to "doc${it.id}",
                "second_sentence" to it.sentence.en, "first_sentence" to it.sentence.ja)
        })

    companion object {
        val TYPES = listOf("left_two", "left_one", "right_one", "right_two")

        fun load(): Dictionary = Dictionary.javaClass.getResourceAsStream("/standin/words.json")!!
            .reader(Charsets.UTF_8).use { Dictionary(Gson().fromJson(it, Data::class.java)) }
    }
}
