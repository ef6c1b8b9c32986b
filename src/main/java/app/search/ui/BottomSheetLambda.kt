/*
 * Supplies bottom-sheet content that renders the given sorting component inside the column scope.
 */
package app.search.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import sorting.SortingComponent
import sorting.SortingContent

val BottomSheetLambda: @Composable ColumnScope.(SortingComponent) -> Unit = { component ->
    SortingContent(component)
}
