/*
 * Puts one target behind five callback interfaces, and each method casts it to a different type.
 * onSuccess passes a value to a function. construct throws a Gson JsonIOException. apply and
 * accept run a ranking mapper. onComplete refreshes a main activity's navigation menu.
 */
package credential.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import functional.ThrowingConsumer
import functional.ThrowingFunction
import jp.telnovik.smpapp.ejje.api.VtRankingMapper
import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.ui.MainActivity

class CallbackAdapter(val target: Any?) :
    OnSuccessListener<Any?>, ObjectConstructor<Any?>, ThrowingFunction<Any?, Any?>,
    OnCompleteListener<Boolean>, ThrowingConsumer<Any?> {
    override fun onSuccess(o: Any?) {
        (target as (Any?) -> Unit).invoke(o)
    }

    override fun construct(): Any? =
        throw JsonIOException(target as String?)

    override fun apply(o: Any?): Any? = (target as VtRankingMapper).invoke(o) as ApiResponse<*>?

    override fun onComplete(task: Task<Boolean>) {
        val activity = target as MainActivity
        // A failed or cancelled task leaves the menu as it is.
        if (task.isSuccessful) activity.bottomNavController.refreshNavigationMenu()
    }

    /**
     * Unlike apply, accept discards the mapper's result.
     */
    override fun accept(o: Any?) {
        (target as VtRankingMapper).invoke(o)
    }
}
