package app.ads

/**
 * Asked after an app-open ad closes; a Boolean true means load the next one.
 */
interface ReloadCondition : () -> Any?
