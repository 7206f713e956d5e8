package app.settings

import dd.a_2

/**
 * Every property is nullable, so callers must handle a missing value.
 */
public interface SettingsSource {
    public val settingsFlow: a_2?
    public val isEnabled: Boolean?
    public val samplingRate: Double?
    public suspend fun fetchSettings()
}
