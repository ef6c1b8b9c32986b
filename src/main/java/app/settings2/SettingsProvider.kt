/*
 * Declares how callers open named AndroidSettings, with openPlainSettings as the separate plain
 * variant.
 */
package app.settings2

public interface SettingsProvider {

    public fun openSettings(name: String): AndroidSettings

    public fun openPlainSettings(name: String): AndroidSettings
}
