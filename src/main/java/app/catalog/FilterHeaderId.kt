package app.catalog

/** The collapsible sections of the filter screen. */
enum class FilterHeaderId {
    Price,
    Products,
    Promotions,
}
