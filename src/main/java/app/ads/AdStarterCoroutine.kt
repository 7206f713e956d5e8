/*
 * Coroutine body that initializes the Google Mobile Ads SDK for the main activity. An
 * InitializationListener for that same activity receives the completion callback. create copies
 * the body onto a new completion, and invoke runs that copy at once with a Unit result.
 * invokeSuspend does all the work in one step and never suspends.
 */
package app.ads

import app.coroutines.CoroutineDebugInfo
import app.coroutines.InterceptedLambda
import com.google.android.gms.ads.MobileAds
import jp.telnovik.smpapp.ejje.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

@CoroutineDebugInfo(
    c = "jp.telnovik.smpapp.ejje.ads.AdStarter\$start\$1",
    f = "AdStarter.kt",
    l = [],
    m = "invokeSuspend"
)
class AdStarterCoroutine(@JvmField val activity: MainActivity, c: Continuation<Any?>?) :
    InterceptedLambda(2, c), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return AdStarterCoroutine(activity, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as AdStarterCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any {
        // Any failure passed in is rethrown here, before initialization is attempted.
        result.getOrThrow()
        MobileAds.initialize(activity, InitializationListener(activity))
        return Unit
    }
}
