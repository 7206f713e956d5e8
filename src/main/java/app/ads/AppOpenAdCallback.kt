package app.ads

import app.coroutines.CoroutineBuilders

/**
 * The app-open ad reloads after a close while ads are not suspended and reloads remain.
 */
class AppOpenAdCallback(@JvmField val manager: AppOpenAdManager) : ReloadCondition {
    /**
     * Post-decrement: with retryCount at 1 this returns true and leaves 0, and the next close
     * returns false. While suspended, && skips the decrement.
     */
    override fun invoke(): Any = !CoroutineBuilders.isSuspended && manager.retryCount-- > 0
}
