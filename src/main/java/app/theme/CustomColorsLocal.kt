/*
 * Carries theme colours through the composition; null until something provides them.
 */
package app.theme

import androidx.compose.runtime.staticCompositionLocalOf

val LocalCustomColors = staticCompositionLocalOf<CustomColors?> { null }
