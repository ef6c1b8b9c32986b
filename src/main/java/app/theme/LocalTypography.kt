/*
 * Shares AppTypography down the tree; with no provider above it, reads yield null.
 */
package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalTypography : ProvidableCompositionLocal<AppTypography?> = staticCompositionLocalOf { null }
