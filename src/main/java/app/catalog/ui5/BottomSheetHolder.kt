package app.catalog.ui5

import androidx.compose.runtime.Composable
import app.layout.LayoutWeight
import sorting.SortingComponent
import sorting.SortingContent

object BottomSheetHolder {
    /**
     * Sheet content that renders the given sorting component with a LayoutWeight receiver.
     */
    val bottomSheet: @Composable LayoutWeight.(SortingComponent) -> Unit =
        { sortingComponent ->
            SortingContent(sortingComponent)
        }
}
