package app.orders.events

import catalog2.Banner
import catalog2.ProductId
import productlist.ShopInShopAllProductsComponent
import tech.belbedex.advertisingsdk.creative.domain.model.Size

/**
 * kind 0 calls onBannerImpression on HomeActions, and any other kind calls onFavoriteClick. The
 * receiver and argument types must match the kind, or the casts throw.
 */
class BannerClickAdapter(val kind: Int, val receiver: Any) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> (receiver as HomeActions).onBannerImpression(p1 as Banner,
                p2 as Size)
                else -> (receiver as ShopInShopAllProductsComponent).onFavoriteClick(p1 as ProductId,
                p2 as Boolean)
        }
    }
}
