package app.wordlist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.request.TestUrlBuilder
import app.wordlist.GroupRegistration.RegistrationState
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.model.Groups

abstract class BaseWordLoader(
    val stateLiveData2: MutableLiveData<RegistrationState>,
    ) {
    val groupsLiveData = MutableLiveData<List<Groups.Group>>()
    var groupIdStr: String? = null

    fun refresh(context: Context) {
        // Observers see RUNNING as soon as refresh starts, before any result.
        stateLiveData2.value = RegistrationState.RUNNING
        val urlBuilder = TestUrlBuilder()
        val request = ApiClientFactory(context).create()
            .getGroups(urlBuilder.authId, urlBuilder.authToken)
            .c(ib.c_2())
        // ResponseMapper type 1 parses the response into Groups.
        val mapped = fb.e_2(fb.e_2(request, hd.k_2()), c1.m_2(ResponseMapper(1), 4))
        val single = fb.h_2(mapped).c(lb.a_2.b)
        single.a(
            db.d_2(
                CallbackAdapter(GroupsCallback(this, context)),
                ConsumerAdapter(RankingCallback(this, 0), 0)
            )
        )

    }


    /**
     * Does nothing by default; subclasses override it only when they need the host.
     */
    open fun onAttachFragment(host: androidx.fragment.app.u_2) {}


    abstract fun loadWordsForGroup(context: Context, group: Groups.Group)
}
