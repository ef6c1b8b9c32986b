/*
 * Immutable pair of flags for navigation bar transparency and status bar icon tone.
 */
package app.ui.utils

data class SystemBarsSettings(
    val transparentNavigationBar: Boolean,
    val lightStatusBarIcons: Boolean,
)
