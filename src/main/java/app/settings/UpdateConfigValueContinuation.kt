/*
 * Holds the resumption state for cache.updateConfigValue. When resumed, invokeSuspend stores the
 * incoming result and calls that function again with null arguments and itself. The function then
 * continues from label instead of starting over.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateConfigValueContinuation<T>(
    val cache: SettingsCache, completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells updateConfigValue that it is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return cache.updateConfigValue(null, null, this)
    }
}
