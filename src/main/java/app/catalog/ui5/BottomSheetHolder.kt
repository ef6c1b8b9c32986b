package app.catalog.ui5

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.ColumnScope
import bridge.runComposable
import sorting.SortingComponent
import sorting.SortingContent

object BottomSheetHolder {
    /**
     * Sheet content that renders the given sorting component with a ColumnScope receiver.
     */
    val bottomSheet: Z.b_2 =
        Z.b_2(-1209412427, { _: ColumnScope, sortingComponent: SortingComponent, composer: Composer, _: Int ->
            composer.runComposable { SortingContent(sortingComponent) }
        }, false)
}
