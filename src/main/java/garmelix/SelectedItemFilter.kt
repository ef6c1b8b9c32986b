package garmelix

import app.eventfilter.EventFilterData

/**
 * Keeps the data only when its banner exists and has events. Otherwise returns null.
 */
internal object SelectedItemFilter : Function1<EventFilterData, EventFilterData?> {
    override fun invoke(eventFilterData: EventFilterData): EventFilterData? {
        return when (eventFilterData.banner?.hasEvents == true) {
            true -> eventFilterData
            false -> null
        }
    }
}
