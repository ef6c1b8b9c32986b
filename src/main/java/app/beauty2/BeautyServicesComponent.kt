package app.beauty2

import app.news2.NewsId

interface BeautyServicesComponent {

    val url: String

    fun openDetails(itemId: NewsId)

    /**
     * The returned Boolean tells the caller whether the URL was handled.
     */
    fun openUrl(url: String): Boolean

    sealed interface Event {
        data object CatalogSearchRequested: Event
        data object FindShopRequested: Event
        class UnspecifiedEvent: Event
    }
}
