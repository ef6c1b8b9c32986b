/*
 * Renders the banner list section by resolving the title from string resources, reading the
 * current banners from bannersState and passing both, with bannerSource, to showBannerSection.
 * Clicks reach handler through BannerSelectAdapter and CategoryActionRef.
 */
package app.orders.events

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.categoryinfo.CategoryActionRef
import resources.StringResources
import banner.BannerData
import banner.showBannerSection
import catalog2.Banner
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class BannerListRenderer(
    private val bannerSource: BannerData,
    private val handler: HomeActions,
    private val bannersState: androidx.compose.runtime.State<*>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {
        if ((p3 and 0x51) == 0x10 && p2.r()) {
            p2.w()
        } else {
            val string = StringResources.getString(
                R.string.app_showcase_banner_list_title,
                p2
            )
            // The cast checks only that the value is a List, because element types are erased. A
            // non-Banner element fails later, where it is used, and a null value throws here.
            @Suppress("UNCHECKED_CAST") val banners =
                bannersState.value as List<Banner>

            val bannerClick = BannerSelectAdapter(handler)

            val categoryAction = (CategoryActionRef(handler))
            showBannerSection(
                string,
                banners,
                bannerSource,
                bannerClick,
                categoryAction,
                p2,
                0x40
            )
        }
    }
}
