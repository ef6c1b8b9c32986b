/*
 * Part of the stand-in shop server (see ShopServer.kt): recommendations
 * (app/selections/RecommendationApi.kt): the products the owner viewed, and the products most often
 * put in baskets and orders, in the app's own request and response classes.
 */
package stubserver

import Wf.CartProductsSelectionsRequest
import Wf.ProductsSelectionsCardsRequest
import Wf.ProductsSelectionsRequest
import Wf.ProductsSelectionsResponse
import app.network.DataWrapperWithMeta
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.jsonObject
import network.dto.Offer
import network.dto.ProductsMeta
import unnamed.ProductAlternativesRequest

/**
 * Serves product selections as offers built by FavoriteRoutes.offer for the owner and paged by
 * FavoriteRoutes.page. These are viewed products in the reverse of ShopState.viewed's order,
 * popular products less the basket's (taken from the request's products when the body has them,
 * else from the owner's cart), and in-stock products of the given product's category.
 */
object RecommendationRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        server.route("POST", "api/v1/recommendation/viewed-products") { call ->
            val request = call.body(ProductsSelectionsRequest.serializer())
            val owner = call.owner(request.deviceId)
            val (page, _) = FavoriteRoutes.page(call.state.viewed(owner).reversed(), request.pagination)
            selections(call, owner, page)
        }
        server.route("POST", "api/v1/recommendation/viewed-product-cards") { call ->
            val request = call.body(ProductsSelectionsCardsRequest.serializer())
            val owner = call.owner(request.deviceId)
            val (page, meta) = FavoriteRoutes.page(call.state.viewed(owner).reversed(), request.pagination)
            Reply.ok(
                DataWrapperWithMeta.serializer(ListSerializer(Offer.serializer()), ProductsMeta.serializer()),
                DataWrapperWithMeta(page.map { FavoriteRoutes.offer(call.state, owner, it) }, meta),
            )
        }
        // Either body shape: with the basket's products (left out of the answer) or with a device.
        server.route("POST", "api/v1/recommendation/baskets-popular-products") { call ->
            val body = ShopServer.json.parseToJsonElement(call.body).jsonObject
            if ("products" in body) {
                val request = call.body(CartProductsSelectionsRequest.serializer())
                val owner = call.owner(null)
                val exclude = request.products.orEmpty().mapNotNull { it.productId.toLongOrNull() }.toSet()
                val ids = call.state.popular().filter { it !in exclude }
                selections(call, owner, FavoriteRoutes.page(ids, request.pagination).first)
            } else {
                val request = call.body(ProductsSelectionsRequest.serializer())
                val owner = call.owner(request.deviceId)
                val ids = call.state.popular().filter { it !in call.state.cart(owner).items }
                selections(call, owner, FavoriteRoutes.page(ids, request.pagination).first)
            }
        }
        // Other in-stock products of the same category.
        server.route("POST", "api/v1/recommendation/alternatives") { call ->
            val request = call.body(ProductAlternativesRequest.serializer())
            val product = call.state.product(request.productId)
            val ids = call.state.data.products
                .filter { it.category == product.category && it.id != product.id && it.stock > 0 }
                .map { it.id }
            selections(call, call.owner(null), FavoriteRoutes.page(ids, request.pagination).first)
        }
    }

    private fun selections(call: Call, owner: String, ids: List<Long>): Reply =
        Reply.ok(
            ProductsSelectionsResponse.serializer(),
            ProductsSelectionsResponse(ids.map { FavoriteRoutes.offer(call.state, owner, it) }),
        )
}
