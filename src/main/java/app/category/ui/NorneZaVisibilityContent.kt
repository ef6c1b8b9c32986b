/*
 * Adapts content written for a ColumnScope receiver to the AnimatedVisibilityScope parameter type
 * by placing it in a Column.
 */
package app.category.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class NorneZaVisibilityContent(
    private val content: @Composable ColumnScope.() -> Unit
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The Column supplies the ColumnScope receiver that content needs.
        Column {
            content()
        }
    }
}
