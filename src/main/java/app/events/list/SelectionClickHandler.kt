/*
 * One Function1 casts owner and extra according to kind. EventItemsContent uses kind 0 to pass a
 * brand's code and the checked flag to the click callback.
 */
package app.events.list

import catalog2.BrandCode
import app.brands.ui.NullKeyProvider
import app.eventfilter.EventFilterBrand
import app.eventfilter.EventsInfo
import app.news2.WebNewsInfo
import app.orders.events.EventClickAdapter

// kind 0 toggles a brand, kind 1 opens an event's link, any other kind yields null.
internal class SelectionClickHandler(
    private val owner: Any,
    private val kind: Int,
    private val extra: Any
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> (owner as (BrandCode, Boolean) -> Unit).invoke((extra as EventFilterBrand).code, value as Boolean).let {  }
        // Kind 1 indexes owner's events by value, and an event with a null url returns Unit before
        // the adapter is called.
        1 -> (owner as EventsInfo).events[(value as Number).toInt()].let { event ->
            (extra as EventClickAdapter).invoke(
                event.url?.let { url -> WebNewsInfo(event.title, url) } ?: return Unit
            )
        }.let {  }
        else -> {
            (extra as List<*>)[(value as Number).toInt()]
            owner as NullKeyProvider
            null
        }
    }
}
