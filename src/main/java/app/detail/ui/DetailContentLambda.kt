/*
 * Adapts the content slot of showState to DetailScreen. It casts the untyped arguments to a
 * DetailedNews and a Composer, reads the current cart and product State values, and wraps the
 * DetailBarCallbacks in the click adapters that DetailScreen expects.
 */
package app.detail.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.news2.DetailedNews
import catalog2.OfferId
import catalog2.ProductId
import app.productlist.FavoriteToggleFunction
import catalog.actions.CategoryClickReference
import kotlin.Unit

/**
 * Content shown by [DetailErrorState] once the detailed news is loaded.
 */
internal class DetailContentLambda(
    private val modifier: Modifier,
    private val callbacks: DetailBarCallbacks,
    private val cart: State<OfferId?>,
    private val products: State<List<ProductId>>
) : Function4<Any, Any, Any, Any, Unit> {
    /**
     * The Boolean and Int arguments are only cast, never read; an argument of the wrong type
     * throws ClassCastException.
     */
    override fun invoke(data: Any, isVisibility: Any, composer: Any, index: Any) {
        val n = data as DetailedNews
        isVisibility as Boolean
        val composerTyped = composer as Composer
        (index as Int)

        // ProductClickAdapter with kind 0 sends card clicks to openListProductDetails, and
        // ProductCardClickAdapter sends cart-icon clicks to openSuggestedProductDetails.
        DetailScreen(
            modifier = modifier.fillMaxSize(),
            detailedNews = n,
            cart = cart.value,
            products = products.value,
            callbacks = CategoryClickReference(1, callbacks),
            reviewCallbacks = callbacks::onShowAllProductClicked,
            productCardClick = ProductClickAdapter(0, callbacks),
            cartIconClick = ProductCardClickAdapter(callbacks),
            favoriteClick = FavoriteToggleFunction(1, callbacks),
            composer = composerTyped,
            changed = 4160,
        )
    }
}
