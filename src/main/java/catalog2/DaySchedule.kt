package catalog2

/**
 * A shop's hours on one day; written from its callers (ScheduleFormatter, WorkScheduleUi, which
 * cover exactly these three cases).
 */
sealed interface DaySchedule {
    data object DayOff : DaySchedule
    data class HoursInterval(val from: String, val to: String) : DaySchedule
    data object Unknown : DaySchedule
}
