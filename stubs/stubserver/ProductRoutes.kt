/*
 * Part of the stand-in shop server (see ShopServer.kt): a product's details
 * (app/catalog/productdetails/CatalogOfferApi.kt).
 */
package stubserver

import app.network.DataWrapper
import app.productdetails.Brand
import app.productdetails.Category
import app.productdetails.Image
import app.productdetails.ProductDetailsResponse

object ProductRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        // The product with its brand and category, prices in kopecks as the catalog's offers;
        // opening it counts as a view for the recommendations.
        server.route("GET", "api/v1/catalog/offers/{id}") { call ->
            val state = call.state
            val product = state.product(call.param("id").toLong())
            val owner = call.owner(null)
            state.markViewed(owner, product.id)
            val brand = state.brand(product.brand) ?: throw ShopError(404, "Бренд ${product.brand} не найден")
            val category = state.category(product.category) ?: throw ShopError(404, "Категория ${product.category} не найдена")
            val response = ProductDetailsResponse(
                offerId = product.id,
                productId = product.id,
                code = product.code,
                vendorCode = product.vendorCode,
                name = product.name,
                price = product.price * 100,
                cost = product.oldPrice?.let { it * 100 },
                isFavorite = product.id in state.favorites(owner),
                isAvailable = product.stock > 0,
                mainImage = product.image,
                images = listOfNotNull(product.image).mapIndexed { i, url -> Image(id = i.toLong(), name = null, sort = i, url = url) },
                brand = Brand(id = brand.id, name = brand.name, code = brand.code, description = "", logo = brand.image),
                category = Category(id = category.id, name = category.name, code = category.code),
                isReviewable = true,
            )
            Reply.ok(DataWrapper.serializer(ProductDetailsResponse.serializer()), DataWrapper(response))
        }
    }
}
