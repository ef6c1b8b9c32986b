package catalog2

/**
 * The list with the favourite flag of the product [productId] set to [isFavorite]; other products
 * stay the same instances.
 */
fun markFavorite(productId: ProductId, products: List<Product>, isFavorite: Boolean): List<Product> =
    products.map { if (it.productId == productId) it.copy(isFavorite = isFavorite) else it }

fun markFavorites(productId: ProductId, products: List<Product>, isFavorite: Boolean): List<Product> =
    markFavorite(productId, products, isFavorite)

/** The favourites' view of a listed product, with the category it was listed under. */
fun toFavoriteProduct(product: Product, category: Category?): FavoriteProduct = FavoriteProduct(
    productId = product.productId,
    vendorCode = product.vendorCode,
    name = product.name,
    price = product.price,
    brandCode = product.brandCode,
    brandName = product.brandName,
    category = category,
)

/** A page of the mock catalog for debug mode: 20 products from [offset] on, round the list. */
fun mockPage(offset: Int, products: List<Product>): List<Product> =
    List(20) { products[(offset + it) % products.size] }
