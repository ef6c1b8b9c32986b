/*
 * Holds the empty composable lambdas that toolbar slots default to. Each is a single stored
 * instance in an object, so every default use shares the same lambda.
 */
package app.toolbar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * The toolbars' default slot contents: every slot a caller leaves out stays empty.
 */
internal object ComposableSingletons {
    /**
     * All eleven are identical no-ops; the name only tells which slot the default is for.
     */
    val overlayStart: @Composable BoxScope.() -> Unit = {}
    val overlayCenter: @Composable BoxScope.() -> Unit = {}
    val overlayEnd: @Composable BoxScope.() -> Unit = {}
    val slotStart: @Composable BoxScope.() -> Unit = {}
    val slotCenter: @Composable BoxScope.() -> Unit = {}
    val slotEnd: @Composable BoxScope.() -> Unit = {}
    val defaultSlotStart: @Composable BoxScope.() -> Unit = {}
    val defaultSlotCenter: @Composable BoxScope.() -> Unit = {}
    val defaultSlotEnd: @Composable BoxScope.() -> Unit = {}
    val titledStart: @Composable BoxScope.() -> Unit = {}
    val titledEnd: @Composable BoxScope.() -> Unit = {}
}
