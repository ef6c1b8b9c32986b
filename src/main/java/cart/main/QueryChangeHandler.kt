package cart.main

/**
 * A null query becomes the empty string, so onQueryChanged never receives null.
 */
internal class QueryChangeHandler(private val actions: ShopActions) : Function1<String?, kotlin.Unit> {
    override fun invoke(query: String?) {
        actions.onQueryChanged(query ?: "")
    }
}
