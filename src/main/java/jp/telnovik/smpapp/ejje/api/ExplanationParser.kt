package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.Incremental

internal class ExplanationParser : (le.x_2<String>) -> Incremental {
    override fun invoke(data: le.x_2<String>): Incremental {
        // Wrap the returned array so that it parses as an Incremental
        val str = "{ \"wordInfoList\": ${data.b} }"
        return GsonHolder.gson.fromJson<Incremental>(str, Incremental::class.java)
    }
}
