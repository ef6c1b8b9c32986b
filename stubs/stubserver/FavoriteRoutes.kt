/*
 * Part of the stand-in shop server (see ShopServer.kt): the favourite products
 * (app/catalog/favorites/FavoriteProductsApi.kt), in the app's own request and response classes.
 */
package stubserver

import app.catalog.favorites.FavoriteProductsResponse
import app.network.DataWrapperWithMeta
import catalog.favorites.dto.AddFavoriteProductRequest
import catalog.favorites.dto.DeleteFavoriteProductRequest
import catalog.favorites.dto.GetFavoriteProductsRequest
import network.dto.Offer
import network.dto.PaginationInfo
import network.dto.PaginationRequest
import network.dto.ProductsMeta

object FavoriteRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        // Newest first, one page of them.
        server.route("POST", "api/v1/catalog/favorite-products") { call ->
            val request = call.body(GetFavoriteProductsRequest.serializer())
            val owner = call.owner(null)
            val ids = call.state.favorites(owner).reversed()
            val (page, meta) = page(ids, request.pagination)
            Reply.ok(
                DataWrapperWithMeta.serializer(FavoriteProductsResponse.serializer(), ProductsMeta.serializer()),
                DataWrapperWithMeta(FavoriteProductsResponse(page.map { offer(call.state, owner, it) }), meta),
            )
        }
        server.route("POST", "api/v1/catalog/favorite-products:add") { call ->
            val request = call.body(AddFavoriteProductRequest.serializer())
            call.state.product(request.productId)
            call.state.favorites(call.owner(null)) += request.productId
            Reply.empty()
        }
        server.route("DELETE", "api/v1/catalog/favorite-products") { call ->
            val request = call.body(DeleteFavoriteProductRequest.serializer())
            call.state.favorites(call.owner(null)).removeAll(request.productIds.toSet())
            Reply.empty()
        }
    }

    /** One page of ids and the meta that describes it. */
    fun page(ids: List<Long>, pagination: PaginationRequest): Pair<List<Long>, ProductsMeta> {
        val page = ids.drop(pagination.offset).take(pagination.limit)
        return page to ProductsMeta(null, PaginationInfo(pagination.limit, pagination.offset, ids.size))
    }

    /** A product as the lists show it, with the owner's favourite flag. */
    fun offer(state: ShopState, owner: String, id: Long): Offer =
        CatalogRoutes.offer(state, state.product(id), id in state.favorites(owner))
}
