/*
 * Part of the stand-in shop server (see ShopServer.kt): a product's details
 * and its delivery options (app/catalog/productdetails/CatalogOfferApi.kt).
 */
package stubserver

import app.network.DataWrapper
import app.productdetails.Brand
import app.productdetails.Category
import app.productdetails.DeliveryResponse
import app.productdetails.Gluing
import app.productdetails.Image
import app.productdetails.ProductDetailsResponse
import app.productdetails.Properties
import app.productdetails.PropertiesValue
import network.dto.ReviewResponse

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
                value = product.volume,
                // The same line (the name before the comma) of the same brand in other volumes.
                gluing = state.data.products
                    .filter { it.id != product.id && it.brand == product.brand && it.volume != null && it.name.substringBefore(',') == product.name.substringBefore(',') }
                    .map { Gluing(offerId = it.id, code = it.volume!!, value = it.volume, color = null) },
                properties = product.properties.map { (name, values) -> Properties(name, values.map { PropertiesValue(value = it) }) },
                description = product.description,
                // The reviews summary: their average grade and count.
                reviewResponse = state.reviews.filter { it.vendorCode == product.vendorCode }.let { reviews ->
                    ReviewResponse(grade = reviews.map { it.rating }.average().toFloat().takeIf { reviews.isNotEmpty() }, amount = reviews.size)
                },
            )
            Reply.ok(DataWrapper.serializer(ProductDetailsResponse.serializer()), DataWrapper(response))
        }
        // How an offer reaches the customer: while its stock lasts it is delivered, picked up and
        // sent express, and every shop of the chain holds it for reserving (as offers/stocks answers).
        server.route("GET", "api/v1/catalog/offers/logistic/{id}") { call ->
            val product = call.state.product(call.param("id").toLong())
            val inStock = product.stock > 0
            val shops = if (inStock) call.state.data.shops.size else 0
            val response = DeliveryResponse(
                reserveInStore = shops > 0, pickup = inStock, delivery = inStock, express = inStock,
                hideGifts = false, reserveInStoreAvailable = shops,
            )
            Reply.ok(DataWrapper.serializer(DeliveryResponse.serializer()), DataWrapper(response))
        }
    }
}
