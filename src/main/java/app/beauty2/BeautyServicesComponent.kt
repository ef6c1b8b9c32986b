package app.beauty2

interface BeautyServicesComponent {

    val url: String

    fun openDetails(itemId: BeautyServiceId)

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
