package app.search.ui

/**
 * What a retry on the search results screen reloads: the results themselves or the viewed
 * products list.
 */
enum class RefreshType {
    SEARCH_RESULT,
    VIEWED_PRODUCTS,
}
