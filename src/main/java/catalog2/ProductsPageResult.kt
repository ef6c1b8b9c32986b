package catalog2

/**
 * A product listing as loaded so far: the total the server reports, the products of the loaded
 * pages and whether another page follows.
 */
data class ProductsPageResult(
    val total: Int,
    val items: List<Product>,
    val hasNextPage: Boolean,
)
