/*
 * Holds eleven values that invoke passes to ProductContent in constructor order, followed by the
 * composer from p1 and freshly computed flags. rating and reviewCount may be null and are
 * forwarded as they are.
 */
package app.error.retry

import addressing.AddressState
import androidx.compose.runtime.h_2
import app.product3.ProductDetails
import app.productdetail.ProductStyle
import composeflags.ChangedFlagsKt
import kotlin.jvm.internal.Lambda
import productdetail.FavoriteToggleReference
import productdetail.ProductDetailsLaunchScroll
import wishlist.WishlistPolicy

// Restarts the product content composable with the captured arguments
class ProductContentLambda(
    @JvmField val modifier: androidx.compose.ui.e_2,
    @JvmField val product: ProductDetails,
    @JvmField val rating: Float?,
    @JvmField val reviewCount: Int?,
    @JvmField val brandType: ProductStyle,
    @JvmField val wishlistPolicy: WishlistPolicy,
    @JvmField val onFavoriteToggle: FavoriteToggleReference,
    @JvmField val onAddToCart: ProductDetailsLaunchScroll,
    @JvmField val address: AddressState,
    @JvmField val sharedTransitionScope: q.y0_2,
    @JvmField val animatedVisibilityScope: q.y_2,
    changed: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be the composer, or the cast fails.
        val composer = p1 as h_2
        // The flags are recomputed from the same constant on every call, so each run passes
        // ProductContent the same value.
        val flags = ChangedFlagsKt.update(134217799)
        ProductContent(modifier, product, rating, reviewCount, brandType, wishlistPolicy, onFavoriteToggle, onAddToCart, address,
            sharedTransitionScope, animatedVisibilityScope, composer, flags)
        return Unit
    }
}
