// Stand-in for the app's accounts and word-list servers (part of the stand-in servers, see
// StandInServer): accounts, sessions, folders and their words, all kept in memory.
package standin

import java.util.UUID

class Accounts(private val dictionary: Dictionary) {
    class Entry(val seqId: Long, val lemma: String, val registered: Long) {
        var description: String? = null
        var reibun: Map<String, Any>? = null
        var learningLevel: String? = null
    }

    class Folder(val id: Int, var name: String, val registered: Long) {
        val words = ArrayList<Entry>()
    }

    /** Type is standard (unpaid) unless a test's own call sets it. */
    class Account(val email: String?, val password: String?) {
        var type = "standard"
        val folders = ArrayList<Folder>()
    }

    private val accounts = HashMap<String, Account>()
    private val sessions = HashMap<String, Account>()
    private val nonces = HashMap<String, String>()
    private var lastId = 0L
    private var lastTime = 0L

    private fun nextId() = ++lastId

    /** Registration times never repeat, so sorting by date keeps the order of adding. */
    private fun now(): Long = maxOf(System.currentTimeMillis(), lastTime + 1).also { lastTime = it }

    @Synchronized
    fun setType(email: String, type: String) {
        accounts.getValue(email).type = type
    }

    /** A new nonce cookie value and its state token, for Google sign-in. */
    @Synchronized
    fun nonce(): Pair<String, String> =
        Pair(UUID.randomUUID().toString(), UUID.randomUUID().toString()).also { nonces[it.first] = it.second }

    @Synchronized
    fun google(nonce: String?, stateToken: String?, idToken: String): String? {
        if (stateToken == null || nonces.remove(nonce) != stateToken) return null
        return session(accounts.getOrPut("google:$idToken") { create(idToken.takeIf { '@' in it }, null) })
    }

    @Synchronized
    fun signIn(email: String, password: String): String? =
        accounts[email]?.takeIf { it.password == password }?.let { session(it) }

    /** A blank address or password is refused, as is an address already registered. */
    @Synchronized
    fun signUp(email: String, password: String): String? =
        if (email.isBlank() || password.isBlank() || accounts.containsKey(email)) null
        else session(create(email, password).also { accounts[email] = it })

    /** The reminder for an address: a registered one is sent its reset notice (no mail leaves here). */
    @Synchronized
    fun remind(email: String): String =
        if (accounts.containsKey(email)) "$email にパスワード再設定のご案内を送りました。" else "$email は登録されていません。"

    @Synchronized
    fun signOut(session: String?) {
        sessions.remove(session)
    }

    @Synchronized
    fun account(session: String?): Account? = sessions[session]

    /** A new account starts with one folder. */
    private fun create(email: String?, password: String?) = Account(email, password).apply {
        folders += Folder(nextId().toInt(), "単語帳", now())
    }

    private fun session(account: Account) = UUID.randomUUID().toString().also { sessions[it] = account }

    /** The main API's answer: "['<code>', <json>]". */
    private fun answer(code: Int, json: Any?): String =
        if (json == null) "['$code']" else "['$code', ${GSON.toJson(json)}]"

    private fun message(code: Int, message: String) =
        answer(code, mapOf("result_code" to code, "action_msg" to message))

    /** One call of the main API: name is the endpoint, query its parameter values. */
    @Synchronized
    fun mainApi(name: String, session: String?, query: (String) -> List<String>): String {
        fun q(key: String) = query(key).firstOrNull() ?: ""
        when (name) {
            "explanation" -> return "['1', ${GSON.toJson(dictionary.explanation(q("query")))}]"
            "sentence" -> return answer(1,
                dictionary.reibun(q("query"), q("pageNo").toIntOrNull() ?: 1, q("limitStr").toIntOrNull() ?: 50))
            "vt-ranking" -> return answer(1, ranking())
        }
        val account = account(session)
        // Tests a day: a guest 1, an unpaid account 3.
        val max = when (account?.type) { null -> 1; "standard" -> 3; else -> 9999 }
        if (name == "vt-enable-count") {
            return answer(1, mapOf("result_code" to 1, "enable_max_count" to max, "enable_count" to max))
        }
        if (account == null) return message(2, "ログインしてください。")
        fun folder(key: String) = account.folders.firstOrNull { it.id.toString() == q(key) }
        fun entries() = account.folders.flatMap { f -> f.words.map { f to it } }
        return when (name) {
            "folder-list-show" -> answer(1, mapOf(
                "pref_default_group_id_str" to (account.folders.firstOrNull()?.id?.toString() ?: ""),
                "pref_add_to_default_group" to false,
                "groups" to account.folders.mapIndexed { i, f ->
                    mapOf("word_count_group" to f.words.size, "group_name" to f.name, "group_num_str" to "${i + 1}",
                        "learned_word_count_group" to 0, "registered_date" to f.registered, "group_description" to "",
                        "group_id_str" to f.id.toString())
                }))
            "folder-list-add" -> {
                val folderName = q("folderNameStr").trim()
                if (folderName.isEmpty() || account.folders.any { it.name == folderName }) {
                    message(2, "このフォルダ名は使えません。")
                } else {
                    account.folders += Folder(nextId().toInt(), folderName, now())
                    message(1, "フォルダ「$folderName」を追加しました。")
                }
            }
            "folder-edit" -> {
                val folder = folder("groupIdStr")
                val folderName = q("folderNameStr").trim()
                if (folder == null || folderName.isEmpty()) message(2, "フォルダ名を変更できませんでした。")
                else {
                    folder.name = folderName
                    message(1, "フォルダ名を「$folderName」に変更しました。")
                }
            }
            "folder-list-delete" -> {
                val ids = query("deleteGroupId")
                if (account.folders.removeAll { it.id.toString() in ids }) message(1, "フォルダを削除しました。")
                else message(2, "フォルダを削除できませんでした。")
            }
            "word-list-show" -> {
                // Without a folder id, the default folder's words.
                val folder = (if (q("groupIdStr").isEmpty()) account.folders.firstOrNull() else folder("groupIdStr"))
                    ?: return message(2, "フォルダがありません。")
                val sorted = folder.words.sortedWith(when (q("sortTgtStr")) {
                    "alphabetical" -> compareBy { it.lemma.lowercase() }
                    "level" -> compareBy { dictionary.word(it.lemma)?.level ?: 0 }
                    "ll" -> compareBy { dictionary.word(it.lemma)?.learningLevel ?: "" }
                    "pos" -> compareBy { dictionary.word(it.lemma)?.pos ?: "" }
                    else -> compareBy<Entry> { it.registered }
                }).let { if (q("sortOrdStr") == "desc") it.reversed() else it }
                answer(1, mapOf(
                    "word_list" to sorted.mapIndexed { i, e -> word(e, i + 1) },
                    "groups" to account.folders.map {
                        mapOf("is_target" to (it === folder), "group_id_str" to it.id.toString(), "group_name" to it.name)
                    },
                    "word_count_whole" to account.folders.sumOf { it.words.size }
                ))
            }
            "word-list-add", "word-post" -> {
                val folder = folder("groupIdStr") ?: return message(2, "フォルダがありません。")
                val words = query(if (name == "word-post") "lemma" else "wordStr").map { it.trim() }
                    .filter { it.isNotEmpty() }.distinct()
                val elsewhere = words.filter { w -> entries().any { it.first !== folder && it.second.lemma == w } }
                if (name == "word-list-add" && q("forceAddStr") != "true" && elsewhere.isNotEmpty()) {
                    return answer(3, mapOf("reg_lemma" to elsewhere.joinToString(","),
                        "action_msg" to "${elsewhere.joinToString("、")} は別のフォルダにあります。"))
                }
                val added = words.filter { w -> folder.words.none { it.lemma == w } }
                added.forEach { folder.words += Entry(nextId(), it, now()) }
                if (added.isEmpty()) message(2, "${words.joinToString("、")} はこのフォルダにあります。")
                else answer(1, mapOf("reg_lemma" to added.joinToString(","),
                    "action_msg" to "${added.joinToString("、")} を${folder.name}に追加しました。"))
            }
            "word-list-search" -> {
                val word = q("wordStr").trim()
                val found = entries().filter { word.isNotEmpty() && it.second.lemma.contains(word, true) }
                answer(1, mapOf("result_code" to 1, "action_msg" to "", "word_list" to found.mapIndexed { i, (f, e) ->
                    mapOf("lemma" to e.lemma, "index" to i + 1, "seq_id" to e.seqId,
                        "groups" to mapOf("group_name" to f.name, "is_target" to true, "group_id_str" to f.id.toString()))
                }))
            }
            "word-list-delete" -> {
                val ids = query("sidStr")
                val before = entries().size
                account.folders.forEach { f -> f.words.removeAll { it.seqId.toString() in ids } }
                val deleted = before - entries().size
                if (deleted == 0) message(2, "単語を削除できませんでした。")
                else message(1, "${deleted}件の単語を削除しました。")
            }
            "word-list-move" -> {
                val from = folder("groupIdStr")
                val to = folder("newGroupIdStr")
                val ids = q("sidStr").split(",")
                val moving = from?.words?.filter { it.seqId.toString() in ids }.orEmpty()
                if (to == null || moving.isEmpty()) message(2, "単語を移動できませんでした。")
                else {
                    from!!.words.removeAll(moving)
                    to.words.addAll(moving.filter { m -> to.words.none { it.lemma == m.lemma } })
                    message(1, "${to.name}に移動しました。")
                }
            }
            "learning-level-save" -> {
                val entry = entries().firstOrNull { it.second.seqId.toString() == q("sidStr") }?.second
                    ?: return message(2, "単語がありません。")
                entry.learningLevel = q("learningLevelStr")
                message(1, "保存しました。")
            }
            "meaning-save", "sentence-save" -> {
                val entry = entries().firstOrNull { it.second.seqId.toString() == q("seqIdStr") }?.second
                    ?: return message(2, "単語がありません。")
                if (name == "meaning-save") entry.description = q("meaningStr")
                else entry.reibun = mapOf("group_name" to q("group"), "first_sentence" to q("sentence"),
                    "second_sentence" to q("translation"))
                // A saved meaning is answered with the bare code.
                if (name == "meaning-save") answer(1, null) else message(1, "保存しました。")
            }
            else -> message(9, "不明な要求です。")
        }
    }

    /** model.VtRankingResponse: today's and this week's scores, best first. */
    private fun ranking(): Map<String, Any> {
        fun ranks(days: Int) = dictionary.ranking().filter { it.days < days }
            .sortedByDescending { it.score.toDouble() }
            .mapIndexed { i, r -> mapOf("ranked" to i + 1, "score" to r.score, "nickname" to r.nickname) }
        return mapOf("result_code" to 1, "daily_ranking" to ranks(1), "weekly_ranking" to ranks(7))
    }

    /** model.WordListResponse.Word, filled from the dictionary when it knows the word. */
    private fun word(e: Entry, index: Int): Map<String, Any?> {
        val w = dictionary.word(e.lemma)
        val hasSentences = dictionary.hits(e.lemma).isNotEmpty()
        val url = "https://www.dict.example/content/${e.lemma}"
        return mapOf(
            "has_ejje_content" to (w != null), "syllable" to w?.syllable, "has_ejje_sentence" to hasSentences,
            "ejje_content_url" to url, "learning_level" to (e.learningLevel ?: w?.learningLevel ?: ""), "index" to index,
            "lemma" to e.lemma, "description" to (e.description ?: w?.senses?.joinToString("；") { it.ja }),
            "phonetic_sgn" to w?.phonetic, "reibun" to e.reibun, "pos" to w?.pos, "seq_id" to e.seqId,
            "ejje_thesaurusurl" to url.replace("/content/", "/english-thesaurus/content/"),
            "has_ejje_thesaurus" to (w != null), "ejje_concordance_url" to url.replace("/content/", "/concordance/content/"),
            "registered_date" to e.registered, "audio_lemma" to w?.let { mapOf("word" to e.lemma) },
            "has_ejje_concordance" to hasSentences, "ejje_sentence_url" to url.replace("/content/", "/sentence/content/"),
            "lemma_level" to (w?.level ?: 0)
        )
    }
}
