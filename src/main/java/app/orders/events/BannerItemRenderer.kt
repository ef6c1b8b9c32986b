/*
 * Renders one SingleBrandBanner item for a fixed banner and turns taps into
 * HomeActions.onBannerClick calls through a BannerTapAdapter, which is made anew on each pass
 * through the else branch.
 */
package app.orders.events

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import banner.SingleBrandBanner
import catalog2.Banner
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class BannerItemRenderer(
    val banner: Banner,
    private val handler: HomeActions,
    ) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {
        // This is the same 0x51/0x10 mask test as in the other renderers, and p2.r() is only
        // consulted when it holds.
        if ((p3 and 0x51) == 0x10 && p2.r()) {
            p2.w()
        } else {
            val bannerTap = BannerTapAdapter(handler)
            SingleBrandBanner(banner, (bannerTap),
                p2, Banner.BUTTON_LIMIT
            )
        }
    }
}
