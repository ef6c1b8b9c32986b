package catalog2

import java.time.DayOfWeek
import kotlinx.datetime.LocalDate

/**
 * A shop's week and its dated exceptions; written from its callers (ScheduleFormatter,
 * WorkScheduleUi, ShopResponseMapper).
 */
data class ShopWorkSchedule(
    val items: Map<DayOfWeek, DaySchedule>,
    val exceptionItems: Map<LocalDate, DaySchedule>,
)
