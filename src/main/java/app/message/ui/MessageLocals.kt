/*
 * Records, for each element using withMessageState, how much space lies below it. The values go
 * into a shared snapshot map under a random per-element key, which renderBar reads to lift bottom
 * messages.
 */
package app.message.ui

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import app.ui.utils.safeTopInset
import java.util.UUID

/**
 * Without a provider, readers get the map built by this default factory.
 */
val messageStateLocal = staticCompositionLocalOf { mutableStateMapOf<String, Int>() }

// Registers the free space between this element's top and the bottom of the root, minus the inset
fun Modifier.withMessageState(): Modifier = composed {
    val messageStateMap = messageStateLocal.current
    val statusBarHeight = with(LocalDensity.current) { safeTopInset().toPx() }

    // The key survives recomposition, so each element keeps updating one entry instead of adding
    // new ones.
    val messageKey = remember { UUID.randomUUID().toString() }

    DisposableEffect(Unit) {
        // The entry is removed when the element leaves composition.
        MapEntryDisposable(messageStateMap, messageKey)
    }

    onGloballyPositioned { layoutCoordinates ->
        if (layoutCoordinates.isAttached) {
            val top = layoutCoordinates.localToWindow(Offset.Zero).y
            val rootHeight = layoutCoordinates.findRootCoordinates().size.height
            // Example: root height 2000 px, inset 50 px and top at 1700 px give 250. An element
            // whose top lies lower than that gives a negative value, which is stored as 0.
            messageStateMap[messageKey] =
                (rootHeight - statusBarHeight - top)
                    .toInt()
                    .coerceAtLeast(0)
        }
    }
}
