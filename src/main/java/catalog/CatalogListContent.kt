package catalog

import B.Z_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k0_2
import app.catalog.ui4.ProductCardKt
import app.ui.utils.onEndReached
import app.ui.utils.PagedState
import catalog2.ProductsData

class CatalogListContent(
    private val gridScope: Z_2,
    private val component: CatalogActions,
    private val stateValue: k0_2<*>,
    private val selectedIds: b0.t_2<Long>,
    private val clickHandler: k0_2<*>,
    private val cartState: k0_2<*>,
    private val favoriteState: k0_2<*>
) : Function4<ProductsData, Boolean, Composer, Int, Unit> {

    override fun invoke(data: ProductsData, inLandscape: Boolean, composer: Composer, changed: Int) {
        // Bits 0xe carry data's change state: 4 means changed, 2 means unchanged.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(data)) 4 else 2) else changed
        // The call is skipped only when data reports unchanged and the composer allows skipping.
        if ((dirty and 0x28b) == 130 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // stateValue must hold a PagedState. Any other value throws ClassCastException here.
        val value = stateValue.value as PagedState
        val hasNextPage = data.hasNextPage
        val onLoadMore = LoadMoreAction(0, component)
        // The pagination effect asks the component for more items through LoadMoreAction while
        // hasNextPage is true.
        gridScope.onEndReached(value, hasNextPage, onLoadMore, composer, 64)

        composer.startReplaceableGroup(887150400)
        // The state is created once with 0.0f and then kept across recompositions. The fling and
        // the grid content share it.
        var rememberedData = composer.rememberedValue()
        if (rememberedData === Composer.Empty) {
            rememberedData = androidx.compose.runtime.u0_2.a(0.0f)
            composer.updateRememberedValue(rememberedData)
        }
        val lazyListState = rememberedData as h0_2
        composer.endReplaceableGroup()

        // An empty product list shows the catalog button instead of the grid, so no grid items are
        // composed.
        if (data.products.isEmpty()) {
            composer.startReplaceableGroup(1731934390)
            CatalogComposables.showCatalogButton(ButtonClick(0, component), null, composer, 0)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(1732101294)
            // The grid fills the available space, with 16 padding on every side, 16 between rows
            // and 12 between the 2 columns.
            val fillMaxSize: androidx.compose.ui.Modifier = androidx.compose.foundation.layout.f_2.c
            val padding = 16f
            val contentPadding = y.g0_2(padding, padding, padding, padding)
            val verticalArrangement = y.b_2.g(padding)
            val horizontalArrangement = y.b_2.g(12f)
            val columns = B.b_2.a_2(2)
            val flingBehavior = ProductCardKt.rememberDecayFling(lazyListState, composer)
            B.i_2.b(
                columns,
                fillMaxSize,
                gridScope,
                contentPadding,
                verticalArrangement,
                horizontalArrangement,
                flingBehavior,
                false,
                null,
                CatalogGridContent(
                    catalog = data,
                    gridScope = gridScope,
                    listState = lazyListState,
                    selectedIds = selectedIds,
                    component = component,
                    clickHandler = clickHandler,
                    cartState = cartState,
                    favoriteState = favoriteState
                ),
                composer,
                1772544,
                0,
                784
            )
            composer.endReplaceableGroup()
        }
    }
}
