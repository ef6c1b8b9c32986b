package app.eventfilter

/**
 * The order of events by date; written from its callers (SearchResultMapper, the events screen).
 */
enum class SortOrder {
    Ascending,
    Descending,
}
