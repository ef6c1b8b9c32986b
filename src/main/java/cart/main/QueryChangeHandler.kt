package cart.main

/**
 * A null query becomes the empty string, so the promo code field never receives null.
 */
internal class QueryChangeHandler(private val actions: ShopActions) : Function1<String?, kotlin.Unit> {
    override fun invoke(query: String?) {
        actions.getPromoCodeInputControl().onTextChanged(query ?: "")
    }
}
