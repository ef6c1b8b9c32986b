/*
 * Renders only the active child of a Decompose child stack, inside a Box with the caller's
 * modifier, passing that child to the content lambda without animation.
 */
package app.router.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.router.stack.ChildStack

internal object StackHost {
    @Composable
    fun Stack(
        stack: ChildStack<*, *>,
        modifier: Modifier,
        childContent: @Composable (Any) -> Unit
    ) {
        Box(modifier = modifier) {
            childContent(stack.active)
        }
    }
}
