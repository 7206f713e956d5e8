/*
 * Acts as a suspend lambda for a preferences edit that writes one key and then refreshes a
 * SettingsCache from the result. invoke receives the MutablePreferences and calls create, which
 * copies the captured value, key and cache into a fresh instance holding those preferences. invoke
 * then runs invokeSuspend on that instance straight away. Because invokeSuspend never suspends, it
 * always returns Unit directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class UpdateConfigValueAction(
    val value: Any?, val key: Preferences.Key<Any?>, val cache: SettingsCache, completion: Continuation<UpdateConfigValueAction>
) : SuspendLambda(2, completion as Continuation<Any?>), Function2<MutablePreferences, Continuation<Unit>, Any?> {
    var preferences: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val action = UpdateConfigValueAction(this.value, this.key, this.cache, completion as Continuation<UpdateConfigValueAction>)
        action.preferences = value
        return action as Continuation<Unit>
    }

    override fun invoke(preferences: MutablePreferences, completion: Continuation<Unit>): Any? {
        return (create(preferences, completion) as UpdateConfigValueAction).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failure passed in on resume is rethrown here, before any preference is changed.
        result.getOrThrow()
        val preferences = this.preferences as MutablePreferences
        // A null value removes the key instead of storing it.
        if (this.value != null) preferences.set(this.key, this.value)
        else preferences.remove(this.key)
        // The cache is refreshed from the edited preferences, so it sees the new value or the
        // removal.
        SettingsCache.updateFromPreferences(this.cache, preferences)
        return Unit
    }
}
