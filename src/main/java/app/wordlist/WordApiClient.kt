package app.wordlist

import android.content.Context
import app.request.TestUrlBuilder
import jp.telnovik.smpapp.ejje.api.ApiClientFactory

class WordApiClient : y5.b_2<Any> {

    // Groups LiveData when fetching groups, a g.j_2 holding the Context when used as a provider
    @JvmField
    var context: Any? = null

    constructor(context: Any?) {
        this.context = context
    }

    constructor()

    /**
     * FragmentCallback mode 0 writes the result into context, so context must hold a
     * MutableLiveData for this call.
     */
    fun fetchGroups(context: Context) {
        val urlBuilder = TestUrlBuilder()
        val request = ApiClientFactory(context).create()
            .getGroups(urlBuilder.authId, urlBuilder.authToken)
            .c(ib.c_2())
        val mapped = fb.e_2(fb.e_2(request, hd.k_2()), c1.m_2(ResponseMapper(1), 4))
        val single = fb.h_2(mapped).c(ib.c_2())
        single.a(
            db.d_2(
                com.google.gson.internal.g_2(FragmentCallback(this, 0), 1),
                com.google.gson.internal.h_2(VtCountMapper(0), 1)
            )
        )
    }

    override fun get(): Any {
        // Works only when context holds a g.j_2; otherwise this cast throws.
        val appContext = (context as g.j_2).a as Context
        return x5.h_2(appContext, bb.b_2(), ba.d_2())
    }
}
