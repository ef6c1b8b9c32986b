/*
 * A composable lambda that shows the brand filter status view for the given actions, filling all
 * the space it is given.
 */
package catalog.filters.brands

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class FilterScreenContent(
    private val actions: FilterActions
)  : @Composable () -> Unit{
    @Composable
    override fun invoke() {
                    BrandsFilterStatus(
                actions,
                Modifier.fillMaxSize()
            )
    }
}
