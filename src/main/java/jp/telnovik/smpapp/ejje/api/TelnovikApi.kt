package jp.telnovik.smpapp.ejje.api

/**
 * Every endpoint takes pid and ppw, and either may be null.
 */
internal interface TelnovikApi {

    @oe.k_2("Content-Type: application/json")
    @oe.o_2("explanation")
    fun getExplanation(
        @oe.t_2("pid") pid: String?,
        @oe.t_2("ppw") ppw: String?, @oe.t_2("query") query: String
    ): va.d_2<le.x_2<String>>

    /**
     * offset is sent as pageNo and limit as limitStr; the Kotlin names do not match the keys.
     */
    @oe.k_2("Content-Type: application/json")
    @oe.o_2("sentence")
    fun searchSentence(
        @oe.t_2("pid") pid: String?, @oe.t_2("ppw") ppw: String?,
        @oe.t_2("query") query: String, @oe.t_2("pageNo") offset: Int, @oe.t_2("limitStr") limit: Int
    ): va.d_2<le.x_2<String>>

    /**
     * bc, mc and rc are all required and sent as given.
     */
    @oe.k_2("Content-Type: application/json")
    @oe.o_2("vt-ranking")
    fun getVtRanking(
        @oe.t_2("pid") pid: String?, @oe.t_2("ppw") ppw: String?,
        @oe.t_2("bc") bc: String, @oe.t_2("mc") mc: String, @oe.t_2("rc") rc: String
    ): va.d_2<le.x_2<String>>

    @oe.k_2("Content-Type: application/json")
    @oe.o_2("vt-enable-count")
    fun getVtEnableCount(
        @oe.t_2("pid") pid: String?,
        @oe.t_2("ppw") ppw: String?
    ): va.d_2<le.x_2<String>>

    @oe.k_2("Content-Type: application/json")
    @oe.o_2("meaning-save")
    fun saveMeaning(
            @oe.t_2("pid") pid: String?, @oe.t_2("ppw") ppw: String?,
            @oe.t_2("seqIdStr") seqIdStr: String, @oe.t_2("groupIdStr") groupIdStr: String,
            @oe.t_2("lemmaStr") lemmaStr: String, @oe.t_2("meaningStr") meaningStr: String
    ): va.d_2<le.x_2<String>>

    /**
     * The three text values go out as sentence, translation and group; only group may be null.
     */
    @oe.k_2("Content-Type: application/json")
    @oe.o_2("sentence-save")
    fun saveSentence(
        @oe.t_2("pid") pid: String?, @oe.t_2("ppw") ppw: String?,
        @oe.t_2("seqIdStr") seqIdStr: String, @oe.t_2("groupIdStr") groupIdStr: String,
        @oe.t_2("lemmaStr") lemmaStr: String, @oe.t_2("sentence") meaningStr: String,
        @oe.t_2("translation") meaningStr2: String, @oe.t_2("group") meaningStr3: String?
    ): va.d_2<le.x_2<String>>

    /**
     * lemma is the only parameter in this interface marked encoded = true.
     */
    @oe.k_2("Content-Type: application/json")
    @oe.o_2("word-post")
    fun postWord(
            @oe.t_2("pid") pid: String?, @oe.t_2("ppw") ppw: String?,
            @oe.t_2(value = "lemma", encoded = true) lemma: List<String>,
            @oe.t_2("groupIdStr") groupIdStr: String
    ): va.d_2<le.x_2<String>>

    /**
     * A single word is sent under wordStr, the key addWordList uses for a list.
     */
    @oe.k_2("Content-Type: application/json")
    @oe.o_2("word-list-search")
    fun searchWordList(
            @oe.t_2("pid") pid: String?,
            @oe.t_2("ppw") ppw: String?,
            @oe.t_2("wordStr") lemma: String
    ): va.d_2<le.x_2<String>>

    /**
     * Takes numeric ids under sidStr, whereas moveWordList sends sidStr as one String.
     */
    @oe.k_2("Content-Type: application/json")
    @oe.o_2("word-list-delete")
    fun deleteWordList(
        @oe.t_2("pid") pid: String?, @oe.t_2("ppw") ppw: String?,
        @oe.t_2("sidStr") sidStrs: List<Long>
    ): va.d_2<le.x_2<String>>

    /**
     * The Boolean is sent under the key forceAddStr.
     */
    @oe.k_2("Content-Type: application/json")
    @oe.o_2("word-list-add")
    fun addWordList(
        @oe.t_2("pid") pid: String?,
        @oe.t_2("ppw") ppw: String?,
        @oe.t_2("wordStr") wordStr: List<String>,
        @oe.t_2("groupIdStr") groupIdStr: String,
        @oe.t_2("forceAddStr") forceAdd: Boolean
    ): va.d_2<le.x_2<String>>

    @oe.k_2("Content-Type: application/json")
    @oe.o_2("word-list-move")
    fun moveWordList(
            @oe.t_2("pid") pid: String?,
            @oe.t_2("ppw") ppw: String?,
            @oe.t_2("groupIdStr") groupIdStr: String,
            @oe.t_2("newGroupIdStr") newGroupIdStr: String,
            @oe.t_2("sidStr") sidStrs: String
    ): va.d_2<le.x_2<String>>

    @oe.k_2("Content-Type: application/json")
    @oe.o_2("word-list-show")
    fun showWordList(
        @oe.t_2("pid") pid: String?, @oe.t_2("ppw") ppw: String?,
        @oe.t_2("groupIdStr") groupIdStr: String,
        @oe.t_2("sortTgtStr") sortTgtStr: String,
        @oe.t_2("sortOrdStr") sortOrdStr: String
    ): va.d_2<le.x_2<String>>

    @oe.k_2("Content-Type: application/json")
    @oe.o_2("folder-edit")
    fun editFolder(
        @oe.t_2("pid") pid: String?, @oe.t_2("ppw") ppw: String?,
        @oe.t_2("groupIdStr") groupIdStr: String, @oe.t_2("folderNameStr") text: String
    ): va.d_2<le.x_2<String>>

    @oe.k_2("Content-Type: application/json")
    @oe.o_2("folder-list-add")
    fun addFolder(
        @oe.t_2("pid") pid: String?, @oe.t_2("ppw") ppw: String?,
        @oe.t_2("folderNameStr") text: String
    ): va.d_2<le.x_2<String>>

    @oe.k_2("Content-Type: application/json")
    @oe.o_2("folder-list-show")
    fun showFolderList(
        @oe.t_2("pid") pid: String?,
        @oe.t_2("ppw") ppw: String?
    ): va.d_2<le.x_2<String>>

    /**
     * The id list may be null, and so may each of its elements.
     */
    @oe.k_2("Content-Type: application/json")
    @oe.o_2("folder-list-delete")
    fun deleteFolderList(
            @oe.t_2("pid") pid: String?, @oe.t_2("ppw") ppw: String?,
            @oe.t_2("deleteGroupId") deleteGroupId: List<String?>?
    ): va.d_2<le.x_2<String>>
}
