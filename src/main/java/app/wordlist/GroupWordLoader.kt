package app.wordlist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.request.TestUrlBuilder
import app.wordlist.GroupRegistration.RegistrationState
import jp.telnovik.smpapp.ejje.api.AddWordMapper
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.model.Groups

class GroupWordLoader(val state: MutableLiveData<RegistrationState>,
                      val repository: WordListViewModel,
                      wordStrList2: List<String>)
    : BaseWordLoader(state) {

    val wordStrList = ArrayList(wordStrList2) // 安全なコピー

    override fun loadWordsForGroup(context: Context, group: Groups.Group) {
        // Observers see RUNNING before the request is sent.
        state.value = RegistrationState.RUNNING
        val groupIdStr = group.groupIdStr
        val urlBuilder = TestUrlBuilder()
        val request = ApiClientFactory(context).create()
            .addWords(urlBuilder.authId, urlBuilder.authToken, wordStrList, groupIdStr)
        val mapped = fb.e_2(fb.e_2(request, hd.k_2()), ac.f_2(AddWordMapper()))
        val single = fb.h_2(mapped.c(lb.a_2.c)).c(lb.a_2.b)
        // DeleteWordHandler in mode 0 is the path that sets FAILED.
        single.a(
            db.d_2(
                c6.h_2(AddWordCallback(this, context, groupIdStr)),
                com.google.gson.internal.k_2(DeleteWordHandler(this, 0))
            )
        )
    }


}
