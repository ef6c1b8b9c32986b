/*
 * Part of the stand-in shop server (see ShopServer.kt): the product bundles (carousels) that the
 * home feed asks for (app/catalog3/CatalogApi.kt, searchBundles), computed from ShopState.data.
 * The filter's id names the carousel: 1 the discounted products, 5 one carousel per priority
 * brand with that brand's products; the pagination pages the carousels. A filter without id
 * on page 6 asks for the shop-in-shop's bestsellers.
 */
package stubserver

import app.catalog.carousel.CarouselRequest
import app.catalog.carousel.CarouselResponse
import app.network.DataWrapper
import app.productdetails.Category
import catalog.norneza.dto.DiorProductResponse
import catalog.norneza.dto.DiorPromotionProductsResponse
import app.network.DataWrapperWithMeta
import kotlinx.serialization.builtins.ListSerializer
import network.dto.PaginationInfo
import network.dto.ProductsMeta

object HomeRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        server.route("POST", "api/v1/content/bundles:search") { call ->
            val request = call.body(CarouselRequest.serializer())
            val state = call.state
            val favorites = state.favorites(call.owner(null))
            val products = state.data.products
            if (request.filterRequest.id == null && request.filterRequest.page == 6) return@route bestsellers(state, favorites)
            val carousels = when (request.filterRequest.id) {
                1 -> listOf(Triple(1L, "discount", "Скидки") to products.filter { it.oldPrice != null })
                5 -> state.data.brands.filter { it.priority }.map { brand ->
                    Triple(brand.id, brand.code, brand.name) to products.filter { it.brand == brand.code }
                }
                else -> emptyList()
            }
            val limit = request.pagination.limit
            val offset = request.pagination.offset
            if (limit < 0 || offset < 0) throw ShopError(400, "Неверные параметры страницы")
            val page = carousels.drop(offset).take(limit).map { (head, items) ->
                CarouselResponse(
                    id = head.first, code = head.second, name = head.third,
                    products = items.map { CatalogRoutes.offer(state, it, it.id in favorites) },
                )
            }
            Reply.ok(
                DataWrapperWithMeta.serializer(ListSerializer(CarouselResponse.serializer()), ProductsMeta.serializer()),
                DataWrapperWithMeta(page, ProductsMeta(name = null, pagination = PaginationInfo(limit, offset, carousels.size))),
            )
        }
    }

    /**
     * The shop-in-shop's bestsellers (a filter without id, page 6): one bundle of the shop-in-shop
     * brand's products, most in stock first, each with its line as the shop-in-shop names it.
     */
    private fun bestsellers(state: ShopState, favorites: Set<Long>): Reply {
        val products = state.data.products.filter { it.brand == "christian_dior" }.sortedByDescending { it.stock }.map { p ->
            val category = state.category(p.category)!!
            DiorProductResponse(
                productId = p.id, vendorCode = p.vendorCode, offerId = p.id, image = p.image, name = p.name,
                line = p.name.substringBefore(',').uppercase(), isFavorite = p.id in favorites, isAvailable = p.stock > 0,
                price = p.price * 100, gluing = null, value = p.volume, category = Category(category.id, category.name, category.code),
            )
        }
        return Reply.ok(
            DataWrapper.serializer(ListSerializer(DiorPromotionProductsResponse.serializer())),
            DataWrapper(listOf(DiorPromotionProductsResponse("Бестселлеры", products))),
        )
    }
}
