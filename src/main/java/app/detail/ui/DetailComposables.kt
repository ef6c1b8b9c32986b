/*
 * Builds the detail screen from a DetailBarCallbacks component. DetailSection places a toolbar and
 * a DetailBarLambda body into ScreenScaffold. That body calls DetailErrorState, which collects the
 * details, cart and product flows and hands the details value to showState, with
 * DetailContentLambda as the loaded body. DetailContentLambda then calls DetailScreen, whose
 * LazyColumn rows come from DetailLazyListBuilder. Each of the three functions registers a restart
 * lambda that calls it again with its changed flags plus bit 1.
 */
package app.detail.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import widgets.ScreenScaffold
import androidx.compose.runtime.updateChangedFlags
import bridge.runComposable
import app.banner2.showState
import app.news2.DetailedNews
import catalog2.OfferId
import catalog2.ProductId
import app.productlist.FavoriteToggleFunction
import app.topbar.DetailToolbarContent
import catalog.actions.CategoryClickReference

fun DetailSection(
    component: DetailBarCallbacks,
    modifier: Modifier.Companion?,
    composer: Composer,
    changed: Int,
) {
    var currentModifier = modifier
    val restartComposer = composer.startRestartGroup(234467270)
    // Bits 0xe of changed are zero when the caller left open whether component changed, so it is
    // compared here: 4 means changed and 2 means same. For example, changed 0 with the same
    // component gives dirty 2, and (2 or 0x30) and 0x5b is 18, so the skip below applies. A new
    // component gives 4, which masks to 16, so the body runs.
    val dirty = if (changed and 0xe == 0) (if (restartComposer.changed(component)) 4 else 2) or changed else changed
    // Skip when the component is unchanged and the composer allows skipping.
    if (((dirty or 0x30) and 0x5b) == 18 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        val companion = Modifier
        val state = collectAsState(component.detailsState, restartComposer)
        ScreenScaffold(
            companion,
            composableLambda(restartComposer, -463916047, true, DetailToolbarContent(state, component)),
            null,
            composableLambda(restartComposer, 106355759, true, DetailBarLambda(component)),
            restartComposer,
            3126,
            4
        )
        // Only the path that composes replaces the modifier with Modifier, and the restart lambda
        // below passes whichever value is current.
        currentModifier = companion
    }
    restartComposer.endRestartGroup()?.updateScope { c, _ -> DetailSection(component, currentModifier, c, updateChangedFlags(changed or 1)) }
}

internal fun DetailScreen(
    modifier: Modifier,
    detailedNews: DetailedNews,
    cart: OfferId?,
    products: List<ProductId>,
    callbacks: CategoryClickReference,
    reviewCallbacks: () -> Unit,
    productCardClick: ProductClickAdapter,
    cartIconClick: ProductCardClickAdapter,
    favoriteClick: FavoriteToggleFunction,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(300366587)
    // There is no skip check here, so each call rebuilds the LazyColumn, and DetailLazyListBuilder
    // decides which rows appear.
    restartComposer.runComposable { LazyColumn(
        modifier.fillMaxSize(),
        rememberLazyListState(),
        content = DetailLazyListBuilder(
            detailedNews = detailedNews,
            callbacks = callbacks,
            modifier = modifier,
            products = products,
            cart = cart,
            productCardClick = productCardClick,
            cartIconClick = cartIconClick,
            favoriteClick = favoriteClick,
            reviewClick = reviewCallbacks,
        ),
    ) }
    // DetailScreenLambda captures every argument, so a restart can call DetailScreen again without
    // its caller.
    restartComposer.endRestartGroup()?.updateScope(
        DetailScreenLambda(
            modifier,
            detailedNews,
            cart,
            products,
            callbacks,
            reviewCallbacks,
            productCardClick,
            cartIconClick,
            favoriteClick,
            changed
        )
    )
}

fun DetailErrorState(
    component: DetailBarCallbacks,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(-833513911)
    val currentModifier: Modifier?
    val dirty = if (changed and 0xe == 0) (if (restartComposer.changed(component)) 4 else 2) or changed else changed
    if (((dirty or 0x30) and 0x5b) == 18 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
        currentModifier = modifier
    } else {
        val companion = Modifier
        val state = collectAsState(component.detailsState, restartComposer)
        // Cart and products are passed on as State objects, not values; DetailContentLambda reads
        // their values when it composes DetailScreen.
        val cart = collectAsState(component.cartProductsState, restartComposer)
        val products = collectAsState(component.products, restartComposer)
        val fillModifier = Modifier.fillMaxSize()
        val value = state.value
        val onRetry = component::refresh
        val content = composableLambda(
            restartComposer,
            -942262488,
            true,
            DetailContentLambda(
                modifier = companion,
                callbacks = component,
                cart = cart,
                products = products
            )
        )
        currentModifier = companion
        // showState gets the details value, a full-size modifier, component::refresh as the retry
        // action, and DetailContentLambda as its content.
        showState(value, fillModifier, onRetry, false, null, content, restartComposer, 196616, 24)
    }
    restartComposer.endRestartGroup()?.updateScope { c, _ -> DetailErrorState(component, currentModifier, c, updateChangedFlags(changed or 1)) }
}
