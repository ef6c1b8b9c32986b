/*
 * Adapts a product card's two-argument favorite callback to the category screen, passing the id
 * and the flag through unchanged.
 */
package app.categoryinfo

import catalog2.ProductId

/**
 * Forwards a favorite toggle to [CategoryScreen.setFavorite].
 */
internal class FavoriteClickForwarder : Function2<ProductId, Boolean, Unit> {
    private val `$component`: CategoryScreen
    constructor(componentimpl: CategoryScreen) : super() {
        this.`$component` = componentimpl
    }
    override operator fun invoke(productId: ProductId, favorite: Boolean): Unit {
        return `$component`.setFavorite(productId, favorite)
    }
}
