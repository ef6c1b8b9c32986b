package garmelix

import app.eventfilter.EventFilterData

/**
 * Keeps the data only when its selected day exists and has events. Otherwise returns null.
 */
internal object SelectedItemFilter : Function1<EventFilterData, EventFilterData?> {
    override fun invoke(eventFilterData: EventFilterData): EventFilterData? {
        return when (eventFilterData.selectedDay?.hasEvents == true) {
            true -> eventFilterData
            false -> null
        }
    }
}
