/*
 * Compose helpers for window insets, dp-to-pixel conversion and registering system bar settings
 * while a composable is on screen. uniqueKeyEffect creates a random key once per call site
 * instance and hands the map from cacheLocal to DisposableMapEntry. That effect puts the settings
 * under the key and removes them on dispose, so the map holds one entry per active caller. The
 * inset and configuration readers rely on composition locals, so they must be called from
 * composable code.
 */
package app.ui.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.UUID

/**
 * Static local, so providing a new map recomposes every reader; MapFactory supplies the default
 * when none is provided.
 */
val cacheLocal = staticCompositionLocalOf(MapFactory)

@Composable
fun uniqueKeyEffect(enabled: Boolean = true, selected: Boolean) {
    // Remembered, so the key stays fixed across recompositions but differs between separate call
    // site instances.
    val key = remember { UUID.randomUUID().toString() }
    val entry = SystemBarsSettings(enabled, selected)
    val associatedMap = cacheLocal.current
    // Keyed on map, key and entry, so changed settings produce a new effect object.
    val effect = remember(associatedMap, key, entry) {
        DisposableMapEntry(associatedMap, key, entry)
    }
    // Restarts when entry changes: the old onDispose removes the key before the new effect puts it
    // back.
    DisposableEffect(entry, effect)
}

/**
 * Converts with the current density, e.g. 4.dp at density 2.5 gives 10f; only dp is a remember
 * key.
 */
@Composable
fun rememberPx(dp: Dp): Float {
    val density = LocalDensity.current
    return remember(dp) { with(density) { dp.toPx() } }
}

@Suppress("UNCHECKED_CAST")
fun Modifier.withInsetsPadding(): Modifier =
    y.F0_2.a(this).composed(NoInspectorInfo, y.E0_2(3) as @Composable Modifier.() -> Modifier)

/**
 * With a 48dp navigation bar this returns 48.dp while the keyboard is hidden and 0.dp while its
 * inset is non-zero.
 */
@Composable
fun navigationBarsBottomPadding(): Dp {
    val navigationBottom = WindowInsets.navigationBars
        .only(WindowInsetsSides.Bottom)
        .asPaddingValues()
        .calculateBottomPadding()
    // Bottom inset of the on-screen keyboard, zero when it is hidden.
    val imeBottom = WindowInsets.ime.asPaddingValues().calculateBottomPadding()
    // No navigation bar padding while the keyboard takes the bottom inset
    return if (imeBottom != 0.dp) 0.dp else navigationBottom
}

/**
 * Screen height in dp from the current configuration, read again when the configuration changes.
 */
@Composable
fun screenHeightDp(): Int = LocalConfiguration.current.screenHeightDp

@Composable
fun statusBarsTopPadding(): Dp =
    WindowInsets.statusBars
        .only(WindowInsetsSides.Top)
        .asPaddingValues()
        .calculateTopPadding()

/**
 * Chains two composed steps; the first is applied inside the second.
 */
@Suppress("UNCHECKED_CAST")
fun Modifier.withStackedInsetsPadding(): Modifier {
    val inspectorInfo = NoInspectorInfo
    return composed(inspectorInfo, y.H0_2(3) as @Composable Modifier.() -> Modifier)
        .composed(inspectorInfo, y.E0_2(3) as @Composable Modifier.() -> Modifier)
}

/** The system bars' insets as padding; the screens' name for withInsetsPadding. */
fun Modifier.withInsets(): Modifier = withInsetsPadding()

/** The status bar's height, which the snackbar keeps clear of. */
@Composable
fun safeTopInset(): Dp = statusBarsTopPadding()

/** The navigation bar's height; the shop-in-shop's category sheet keeps clear of it. */
@Composable
fun safeBottomInset(): Dp = navigationBarsBottomPadding()

/** Padding that keeps content clear of the navigation bar. */
fun Modifier.withNavigationPadding(): Modifier = navigationBarsPadding()
