/*
 * Puts one target behind five interfaces, and each method casts it to its own type. A
 * get-sign-in-intent failure is reported to a hidden activity. onAvailable registers a component
 * listener with a provided registry. then ignores the incoming task and returns the task from a
 * callable. apply and accept run a string mapper.
 */
package credential.callbacks

import androidx.credentials.playservices.HiddenActivity
import app.text.StringMapper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import components.ComponentListener
import controllers.ProviderBaseController
import deferred.DeferredValue
import deferred.ValueProvider
import functional.ThrowingConsumer
import functional.ThrowingFunction
import registry.ListenerRegistry
import work.TaskCallable

class SignInIntentCallback(val target: Any?) : OnFailureListener, DeferredValue.Handler,
    Continuation<Any?, Any?>, ThrowingFunction<Any?, Any?>, ThrowingConsumer<Any?> {
    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        // Only a retryable ApiException status gives GET_INTERRUPTED. Everything else gives
        // GET_NO_CREDENTIALS.
        val type = if (e is ApiException && ProviderBaseController.retryableStatusCodes.contains(e.statusCode)) {
            "GET_INTERRUPTED"
        } else {
            "GET_NO_CREDENTIALS"
        }
        // This throws NullPointerException if a is null when the failure arrives.
        activity.a(
            activity.a!!, type,
            "During get sign-in intent, failure response from one tap: " + e.message
        )
    }

    /**
     * The provider must yield a ListenerRegistry, or the cast throws ClassCastException.
     */
    override fun onAvailable(provider: ValueProvider) {
        val listener = target as ComponentListener
        (provider.get() as ListenerRegistry).addListener(listener)
    }

    /**
     * The continuation does not read the previous task's result or status. The callable's result
     * must be a Task or null.
     */
    override fun then(task: Task<Any?>): Any? =
        (target as TaskCallable).call() as Task<*>?

    override fun apply(o: Any): Any? = (target as StringMapper).invoke(o) as String?

    override fun accept(o: Any?) {
        (target as StringMapper).invoke(o)
    }
}
