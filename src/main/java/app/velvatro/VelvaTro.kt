/*
 * Runs one deferred action chosen by type, taking its inputs from three untyped values.
 */
package app.velvatro

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunBannerAdInfo
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunBannerLoadListener
import jp.tjkapp.adfurikunsdk.moviereward.BannerMediator

class VelvaTro(
    val param1: Any?,
    val param2: Any?,
    val param3: Any?,
    val type: Int
) : Runnable {
    override fun run() {
        // Type 0 wraps the second and third values in an AdTask and runs it on the first value's
        // executor. Any other type reports a finished banner load, with the mediator's app id.
        // Each value is cast for its type, so a mismatch throws ClassCastException.
        when (type) {
            0 ->
                (param1 as ExecutorHolder).executor.execute(
                    AdTask(
                        0,
                        param2 as Runnable,
                        param3 as LoadRequest.LoadCallback,
                    )
                )

            else ->
                (param1 as AdfurikunBannerLoadListener).onBannerLoadFinish(
                    param2 as AdfurikunBannerAdInfo,
                    (param3 as BannerMediator).mAppId,
                )
        }
    }

}
