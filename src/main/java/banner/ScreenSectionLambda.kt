/*
 * Packs the arguments of one of two composable calls into a single lambda taking a Composer and an
 * int: the banner pager content or a product volume list. Each public constructor stores its
 * values in the shared untyped slots along with a kind tag, and invoke casts them back according
 * to that tag.
 */
package banner

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.orders.events.BannerTapAdapter as BannerClickFunction
import catalog2.Banner
import catalog.DispatchLoadNextRef
import telvidex.VolumeChangeReference
import app.ui.product.VolumeList
import app.product3.ProductVolume

/**
 * kind 0 selects banner content and any other value the volume list; the slot types only match for
 * the constructor that set that kind.
 */
class ScreenSectionLambda private constructor(
    private val kind: Int,
    private val items: List<*>,
    private val modifier: Any,
    private val callback: Any,
    private val state: Any?
) : (Composer, Int) -> Unit {

    /**
     * Sets kind 1, putting the volume in callback and onVolumeChange in state; changed is not
     * stored.
     */
    constructor(
        modifier: Modifier,
        volume: ProductVolume,
        items: List<*>,
        onVolumeChange: VolumeChangeReference,
        changed: Int
    ) : this(1, items, modifier, volume, onVolumeChange)

    /**
     * Sets kind 0, putting the pager state into the modifier slot and loadNext into state; changed
     * is not stored.
     */
    constructor(
        brands: List<Banner>,
        pagerState: PagerState,
        onBrandClick: BannerClickFunction,
        loadNext: DispatchLoadNextRef,
        changed: Int
    ) : this(0, brands, pagerState, onBrandClick, loadNext)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Neither branch reads the incoming changed; each passes its own fixed value to
                // updateChangedFlags.
                BannerContent(
                    items as List<Banner>,
                    modifier as PagerState,
                    callback as BannerClickFunction,
                    state as DispatchLoadNextRef,
                    composer,
                    updateChangedFlags(9)
                )
            }

            else -> {
                VolumeList.showVolumeList(
                    modifier as Modifier,
                    callback as ProductVolume,
                    items,
                    state as VolumeChangeReference,
                    composer,
                    updateChangedFlags(519)
                )
            }
        }
    }
}
