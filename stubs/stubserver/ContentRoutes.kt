/*
 * Part of the stand-in shop server (see ShopServer.kt): content (app/content/ContentApi.kt):
 * banners, events and promotions (the news), the menu and the shops of a city, in the app's own
 * request and response classes, computed from ShopState.data.
 */
package stubserver

import app.content.dto.BannerMeta
import app.content.dto.BannerRequest
import app.content.dto.BannerResponse
import app.content.dto.EventsMeta
import app.content.dto.EventsRequest
import app.content.dto.GetEventResponse
import app.content.dto.PromotionsRequest
import app.content.dto.ShopRequest
import app.content.dto.ShopResponse
import app.content.dto.ToolbarCategoryItemResponse
import app.content.dto.ToolbarCategoryResponse
import app.network.DataWrapper
import app.network.DataWrapperWithMeta
import kotlinx.serialization.builtins.ListSerializer
import network.dto.PaginationInfo
import network.dto.PaginationRequest

object ContentRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        server.route("POST", "api/v1/content/banners:search") { call ->
            val request = call.body(BannerRequest.serializer())
            val (page, info) = page(call.state.data.banners, request.pagination)
            Reply.ok(
                DataWrapperWithMeta.serializer(ListSerializer(BannerResponse.serializer()), BannerMeta.serializer()),
                DataWrapperWithMeta(
                    page.map {
                        BannerResponse(
                            code = it.id.toString(), description = it.text, mobileMedia = it.image.orEmpty(),
                            name = it.title, url = it.link, type = null,
                        )
                    },
                    BannerMeta(info),
                ),
            )
        }
        server.route("POST", "api/v1/content/events:search") { call ->
            val request = call.body(EventsRequest.serializer())
            events(call.state.data.events, request.pagination)
        }
        server.route("POST", "api/v1/content/promotions:search") { call ->
            val request = call.body(PromotionsRequest.serializer())
            // A filter's type (news 2, promotion 3, ...) keeps only the items of that type.
            val type = request.filter?.type
            events(call.state.data.news.filter { type == null || it.type == type }, request.pagination)
        }
        // The root categories, as the catalog menu.
        server.route("GET", "api/v1/content/menu") { call ->
            Reply.ok(
                ToolbarCategoryResponse.serializer(),
                ToolbarCategoryResponse(call.state.children(null).map { ToolbarCategoryItemResponse(it.code, it.name) }),
            )
        }
        // The shops of the city (by FIAS id), or all shops without one.
        server.route("POST", "api/v1/content/stores:search") { call ->
            val request = call.body(ShopRequest.serializer())
            val shops = call.state.data.shops.filter { request.city == null || it.city == request.city }
            Reply.ok(
                DataWrapper.serializer(ListSerializer(ShopResponse.serializer())),
                DataWrapper(shops.map { shop(it) }),
            )
        }
    }

    fun shop(shop: ShopPointData) = ShopResponse(
        code = shop.code, name = shop.name, lat = shop.lat.toString(), lon = shop.lon.toString(), phone = null,
        address = shop.address, location = null, localMetroStation = null, storeWorkings = null,
        storeWorkingsExceptions = null, productAvailableStockQty = null,
    )

    private fun events(items: List<ContentData>, pagination: PaginationRequest): Reply {
        val (page, info) = page(items, pagination)
        return Reply.ok(
            DataWrapperWithMeta.serializer(ListSerializer(GetEventResponse.serializer()), EventsMeta.serializer()),
            DataWrapperWithMeta(
                page.map {
                    GetEventResponse(
                        id = it.id, name = it.title, description = it.text, mobileImage = it.image.orEmpty(),
                        url = it.link, dateFrom = it.date, dateTo = it.date, hasNoLimit = it.date == null,
                    )
                },
                EventsMeta(info),
            ),
        )
    }

    private fun <T> page(items: List<T>, pagination: PaginationRequest): Pair<List<T>, PaginationInfo> =
        items.drop(pagination.offset).take(pagination.limit) to
            PaginationInfo(limit = pagination.limit, offset = pagination.offset, total = items.size)
}
