/*
 * Turns escaped response text back into HTML, parses it with jsoup, and fills hashTag and content
 * from it; both fields stay null until parse is called.
 */
package jp.telnovik.smpapp.ejje.api.migrated

import org.jsoup.parser.Parser

class SNSParse {
    var content: String? = null
    var hashTag: String? = null

    fun parse(raw: String) {
        // エスケープされた文字を戻してHTMLとして解析
        val replaceBody1 = raw.replace("\\u003C","<").replace("\\\"","\"")
        val snsHtml = Parser.parse(replaceBody1, "")

        //ハッシュタグを取得
        val snsHashElement = snsHtml.selectFirst("#tngVtIdTht")
        hashTag = snsHashElement?.attr("value")

        val snsElms = snsHtml.select(".vtRApiLvNew .vtRApiLvNewBd")
        //span削除
        var sns:StringBuilder = StringBuilder()
        snsElms.map { snsElm ->
            val spans = snsElm.select("span")
            // Removes the spans' combined outer HTML from the element's HTML, then appends their
            // text wrapped in 「」 brackets.
            snsElm.html().replace(spans.toString(),"")+"「"+spans.text()+"」"
        }.forEach { sns.append(it) }

        content = sns.toString().replace("\n","")

    }
}
