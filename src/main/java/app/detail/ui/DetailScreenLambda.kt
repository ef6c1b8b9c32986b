/*
 * Restart lambda for DetailScreen: it holds every argument of one DetailScreen call and replays
 * them when the composer restarts that group.
 */
package app.detail.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.news2.DetailedNews
import catalog2.OfferId
import catalog2.ProductId
import app.productlist.FavoriteToggleFunction
import catalog.actions.CategoryClickReference
import kotlin.Unit

/**
 * The fields match DetailScreen's parameters one for one, including the changed value of the first
 * call.
 */
internal class DetailScreenLambda(
    private val modifier: Modifier,
    private val detailedNews: DetailedNews,
    private val cart: OfferId?,
    private val products: List<ProductId>,
    private val callbacks: CategoryClickReference,
    private val reviewCallbacks: () -> Unit,
    private val productCardClick: ProductClickAdapter,
    private val cartIconClick: ProductCardClickAdapter,
    private val favoriteClick: FavoriteToggleFunction,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The flags argument is ignored; the replayed call always uses the stored changed value with
     * bit 1 set, passed through updateChangedFlags.
     */
    override fun invoke(composer: Composer, flags: Int) {
        DetailScreen(
            modifier = modifier,
            detailedNews = detailedNews,
            cart = cart,
            products = products,
            callbacks = callbacks,
            reviewCallbacks = reviewCallbacks,
            productCardClick = productCardClick,
            cartIconClick = cartIconClick,
            favoriteClick = favoriteClick,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
    }
}
