/*
 * Exposes nullable settings values alongside a suspending fetchSettings call.
 */
package app.settings

import kotlin.time.Duration

public interface SettingsSource {
    public val settingsFlow: Duration?
    public val isEnabled: Boolean?
    public val samplingRate: Double?
    public suspend fun fetchSettings()
}
