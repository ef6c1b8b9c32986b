package app.events.grouping

import app.eventfilter.EventFilterInfo

/**
 * Информация для фильтра событий (ивентов), подготовленнная для отображения в UI
 *
 * @property groupedEvents Информация о мероприяти
 * @property resultAmount Количество выводимых мероприятий
 */
data class GroupedEventFilterInfo(
    val groupedEvents: GroupedEvents,
    val resultAmount: Int,
) {
    /**
     * Built from EventFilterInfo.SAMPLE with the same resultAmount. GroupedEvents groups its lists
     * at construction, so the first access to SAMPLE runs the sorting too.
     */
    companion object {
        val SAMPLE = GroupedEventFilterInfo(
            groupedEvents = GroupedEvents(
                originalBrands = EventFilterInfo.SampleFactory.createSample().brands,
                originalShops = EventFilterInfo.SampleFactory.createSample().shops,
                originalCities = EventFilterInfo.SampleFactory.createSample().cities,
            ),
            resultAmount = EventFilterInfo.SampleFactory.createSample().resultAmount,
        )
    }
}
