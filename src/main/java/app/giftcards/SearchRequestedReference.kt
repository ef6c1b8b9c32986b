/*
 * Wraps onSearchRequested as a no-argument function, and each invoke calls it once.
 */
package app.giftcards

internal class SearchRequestedReference(
    private val receiver: CatalogNavigator,
) : () -> Unit {
    override fun invoke() {
        receiver.onSearchRequested()
    }
}
