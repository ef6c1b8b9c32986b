/*
 * Restart block that calls AnimatedExpanded again with the captured expansion flag and column
 * content. It passes the constant mask 49 through updateChangedFlags.
 */
package app.category.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class NorneZaExpandedLambda(
    private val isExpanded: Boolean,
    private val content: @Composable ColumnScope.() -> Unit,
    changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changedFlags: Int) {
        AnimatedExpanded(
            isExpanded,
            content,
            composer,
            updateChangedFlags(49)
        )
    }
}
