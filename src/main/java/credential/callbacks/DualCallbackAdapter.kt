/*
 * Adapts one target to five callback roles, each casting it to its own type. A FIDO registration
 * failure is reported to a hidden activity. construct delegates to ConstructorConstructor.m.
 * accept chooses between two handlers by kind. apply maps a response. onAvailable stores a
 * provided native component into a proxy's reference.
 */
package credential.callbacks

import androidx.credentials.playservices.HiddenActivity
import app.ui.listeners.ErrorLogger2
import app.wordlist.ErrorHandler
import app.wordlist.ResponseMapper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import components.ComponentProxy
import components.NativeComponent
import controllers.ProviderBaseController
import deferred.DeferredValue
import deferred.ValueProvider
import functional.ThrowingConsumer
import functional.ThrowingFunction
import jp.telnovik.smpapp.ejje.model.ApiResponse
import java.lang.reflect.Type

class DualCallbackAdapter(val target: Any?, val kind: Int) : OnFailureListener,
    ObjectConstructor<Any?>, ThrowingConsumer<Any?>, ThrowingFunction<Any?, Any?>,
    DeferredValue.Handler {
    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        // Only an ApiException with a retryable status code gives CREATE_INTERRUPTED. Every other
        // failure gives CREATE_UNKNOWN.
        val type = if (e is ApiException && ProviderBaseController.retryableStatusCodes.contains(e.statusCode)) {
            "CREATE_INTERRUPTED"
        } else {
            "CREATE_UNKNOWN"
        }
        // The !! throws NullPointerException if a is null at failure time.
        activity.a(
            activity.a!!, type,
            "During create public key credential, fido registration failure: " + e.message
        )
    }

    /**
     * target must be a Type or null, or the cast throws ClassCastException.
     */
    override fun construct(): Any? = ConstructorConstructor.m(target as Type?)

    override fun accept(o: Any?) {
        // Only kind 2 uses ErrorHandler. Every other kind, for example 0 or 1, casts target to
        // ErrorLogger2.
        if (kind != 2) (target as ErrorLogger2).invoke(o) else (target as ErrorHandler).invoke(o)
    }

    /**
     * The mapper's result is cast to ApiResponse, so any other non-null result throws
     * ClassCastException.
     */
    override fun apply(o: Any): Any? = (target as ResponseMapper).invoke(o) as ApiResponse?

    override fun onAvailable(provider: ValueProvider) {
        (target as ComponentProxy).availableComponent.set(provider.get() as NativeComponent?)
    }
}
