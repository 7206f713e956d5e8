package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.Incremental
import retrofit2.Response

internal class ExplanationParser : (Response<String>) -> Incremental {
    override fun invoke(data: Response<String>): Incremental {
        // Wrap the returned array so that it parses as an Incremental
        val str = "{ \"wordInfoList\": ${data.body()} }"
        return GsonHolder.gson.fromJson<Incremental>(str, Incremental::class.java)
    }
}
