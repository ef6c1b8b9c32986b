/*
 * A one-argument callback. Kind 0 casts the argument to WebNewsInfo and calls
 * NewsActions.onNewsClick. Any other kind casts it to a list of ShortBrandCategory and calls
 * NorneZaComponent.updateItems.
 */
package app.content.news

import app.news2.WebNewsInfo
import norneza.ShortBrandCategory
import com.valnodor.mobileapp.features.catalog.presentation.norneza.NorneZaComponent

internal class NewsClickHandler(
    private val kind: Int,
    private val receiver: Any
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // An argument of the wrong type makes the cast throw.
            0 -> (receiver as NewsActions).onNewsClick(p1 as WebNewsInfo)
            else -> (receiver as NorneZaComponent).updateItems(p1 as List<ShortBrandCategory>)
        }
    }
}
