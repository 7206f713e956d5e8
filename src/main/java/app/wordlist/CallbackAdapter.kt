package app.wordlist

import jp.telnovik.smpapp.ejje.api.DeleteWordMapper
import jp.telnovik.smpapp.ejje.model.ApiResponse
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import android.os.Bundle

/**
 * Each method casts delegate to a different type, so only the method matching the wrapped object
 * may be called.
 */
class CallbackAdapter(val delegate: Any) : za.a_2<Any?>, g8.a_2,
    c8.e_2<Any?>, za.b_2<Any, Any> {

    override fun accept(p1: Any?) {
        (delegate as GroupsCallback).invoke(p1)
    }

    override fun apply(p1: Any): Any =
        (delegate as DeleteWordMapper).invoke(p1) as ApiResponse<*>

    override fun b(p1: c8.z_2): Any? =
        RemoteConfigRegistrar.a(delegate as c8.y_2, p1)

    override fun a(p1: Bundle) {
        (delegate as e8.c_2).a.a(p1)
    }
}
