package app.events.grouping

/** Tab of the events screen whose data updateEventsLoading refreshes; All stands for both lists. */
enum class EventsTab {
    All,
    Events,
    Lessons,
}
