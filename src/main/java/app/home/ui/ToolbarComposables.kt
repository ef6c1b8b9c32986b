/*
 * Holds two composable lambda wrappers, each keyed by a fixed integer and created once, around
 * TitleToolbarContent and TransparentIconContent.
 */
package app.home.ui

import androidx.compose.runtime.internal.composableLambdaInstance

object ToolbarComposables {
    val titleToolbarContent = composableLambdaInstance(353938053, false, TitleToolbarContent)
    val transparentIconContent = composableLambdaInstance(1334707353, false, TransparentIconContent)
}
