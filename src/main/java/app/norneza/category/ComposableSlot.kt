/*
 * Wraps a plain composable as lazy-grid item content, ignoring the item scope.
 */
package app.norneza.category

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal fun ComposableSlot(content: @Composable () -> Unit): @Composable LazyGridItemScope.() -> Unit = {
    content()
}
