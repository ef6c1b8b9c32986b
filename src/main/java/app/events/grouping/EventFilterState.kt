package app.events.grouping

/** The events filter a panel edits or clearFilter clears: the city, the event types or the category. */
enum class EventFilterState {
    City,
    EventTypes,
    Category,
}
