/*
 * Groups a store code with its name and an amount.
 */
package filter

data class FilterStore(
    val code: StoreCode,
    val name: String,
    val amount: Int,
)
