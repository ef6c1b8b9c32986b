/*
 * Holds one composable lambda, run with an i_2 receiver, that draws IconButton with no arguments.
 */
package app.feature.onboarding

import androidx.compose.runtime.Composable
import app.banner2.IconButton
import y.i_2

class ToolbarComposables {
    val currentToolbarContent: @Composable i_2.() -> Unit =
        @Composable { IconButton() }
}
