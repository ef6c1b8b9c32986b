/*
 * Draws an order's products screen for lowered callers. The component's event state feeds a
 * loading/error/content widget whose content is OrderDetailsContent, and the gifts' bottom sheet
 * is shown through the component's dialog control. ProductsWithGifts lays out the products and the
 * gifts as one lazy column built by LazyListContent.
 */
package app.catalog.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.LceWidget
import app.orders.DetailedOrderGift
import app.orders.OrderDetailsProduct
import app.ui.showDialog
import bridge.runComposable
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import coil.compose.AsyncImage

/** The order's products screen: the loaded order's products and gifts, and the gifts' bottom sheet. */
fun ProductsComponentContent(component: CatalogCallbacks, composer: Composer, changed: Int) = composer.runComposable {
    val state = component.events.collectAsState().value
    // Retry calls the component's refresh. The content appears only once the state holds data, and
    // a reload keeps that data on screen.
    LceWidget(state, Modifier, onRetryClick = component::refresh) { details, enabled ->
        OrderDetailsContent(component).invoke(details, enabled, currentComposer, 0)
    }
    // The gifts sheet sits outside the widget, so it is shown through giftsDialogControl with
    // CatalogLambdas.bottomSheetLambda as its content whether or not the order has loaded.
    showDialog(component.giftsDialogControl, null, false, 0L, 0L, null, CatalogLambdas.bottomSheetLambda, currentComposer, 0, 0x3e)
}

/** The products, then the gifts' heading and rows (LazyListContent). */
fun ProductsWithGifts(
    products: List<OrderDetailsProduct>,
    gifts: List<DetailedOrderGift>,
    onFavoriteClick: FavoriteClickAdapter,
    onProductAction: CatalogActionAdapter,
    toggleHandler: () -> Unit,
    composer: Composer,
    changed: Int,
) = composer.runComposable {
    val content = LazyListContent(products, gifts, onFavoriteClick, onProductAction, toggleHandler)
    LazyColumn(Modifier.fillMaxWidth()) { content(A.L_2(this)) }
}
