/*
 * Builds a lazy-grid item with a small, full-width secondary button whose label comes from a fixed
 * string resource. Clicking it runs a DispatchActionLambda built from the click handler and the
 * sub-category.
 */
package app.norneza.category

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.order.ui.ClickHandler
import app.review.DispatchActionLambda
import app.widgets.AppButton
import app.widgets.ButtonSize
import app.widgets.ButtonStyle
import norneza.ShortNorneZaCategory

internal fun SecondaryButtonItem(
    categoryState: ClickHandler,
    subCategoryInfo: ShortNorneZaCategory,
): @Composable LazyGridItemScope.() -> Unit = {
    val categoryName = stringResource(2131952740)
    val buttonStyle = ButtonStyle.Secondary
    val buttonSize = ButtonSize.Small
    val fillElement = Modifier.fillMaxWidth()
    val rememberedValue = remember(categoryState, subCategoryInfo) {
        // Remembered on both inputs, so the click lambda is rebuilt only when the handler or the
        // sub-category changes, not on every recomposition.
        DispatchActionLambda(categoryState, 3, subCategoryInfo)
    }
    AppButton(
        categoryName,
        fillElement,
        rememberedValue,
        size = buttonSize,
        style = buttonStyle,
    )
}
