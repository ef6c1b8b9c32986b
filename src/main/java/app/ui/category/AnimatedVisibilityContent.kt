/*
 * Wraps content in a vertical expand-and-fade animation: when visible turns true the content grows
 * downward from its top edge, and when it turns false it collapses back toward the top.
 */
package app.ui.category

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AnimatedExpanded(
    visible: Boolean,
    content: @Composable ColumnScope.() -> Unit
) {
    // Both directions start or end at zero height. Only the fades get the 200 ms tween; the expand
    // and shrink keep their default animation specs.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(
            expandFrom = Alignment.Top,
            initialHeight = { 0 }
        ) + fadeIn(
            tween(200)
        ),
        exit = shrinkVertically(
            shrinkTowards = Alignment.Top,
            targetHeight = { 0 }
        ) + fadeOut(
            tween(200)
        )
    ) {
        // The Column gives callers a ColumnScope, so the children they pass stack vertically
        // inside the animated area.
        Column {
            content()
        }
    }
}
