/*
 * Returns the slide banners from HomeContent data and never returns null: missing data, content or
 * banners all give an empty list. Data that is not HomeContent throws.
 */
package app.orders.events

import app.ui.utils.LoadableState
import banner2.BannersContent
import catalog2.Banner
import home.club.HomeContent

object ExtractItems : Function1<LoadableState<*>, List<Banner>> {
    override fun invoke(p1: LoadableState<*>): List<Banner> {
        val content: BannersContent? = (p1.data as HomeContent?)?.slideBannersContent
        return content?.banners ?: emptyList()
    }
}
