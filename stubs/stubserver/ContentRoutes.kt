/*
 * Part of the stand-in shop server (see ShopServer.kt): content (app/content/ContentApi.kt):
 * banners, events and promotions (the news), the menu and the shops of a city, in the app's own
 * request and response classes, computed from ShopState.data.
 */
package stubserver

import app.content.dto.BannerMeta
import app.content.dto.BannerRequest
import app.content.dto.BannerResponse
import app.content.dto.CalendarRequest
import app.content.dto.CitiesResponse
import app.content.dto.EventsCalendarResponse
import app.content.dto.EventsFilterRequest
import app.content.dto.EventsMeta
import app.content.dto.GetEventsFilterResponse
import app.content.dto.StoreResponse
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
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

object ContentRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        server.route("POST", "api/v1/content/banners:search") { call ->
            val request = call.body(BannerRequest.serializer())
            // The Home tiles (filter type 7): enough of them for a second page of 20.
            val banners = if (request.filter.type == 7) List(25) { ContentData(100L + it, "Подборка ${it + 1}", link = "storeapp://catalog/parfyumeriya") }
                else call.state.data.banners
            val (page, info) = page(banners, request.pagination)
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
        // The events, of the filter's day when it names one.
        server.route("POST", "api/v1/content/events:search") { call ->
            val request = call.body(EventsRequest.serializer())
            events(eventsOf(call.state, request.filter?.date, request.filter?.city, request.filter?.storeCode), request.pagination)
        }
        // Two weeks of days from the request's date, each marked with whether an event falls on it.
        server.route("POST", "api/v1/content/calendar") { call ->
            val request = call.body(CalendarRequest.serializer())
            val first = LocalDate.parse(request.filter.date)
            val ru = Locale("ru")
            val days = (0L until 14L).map { offset ->
                val day = first.plusDays(offset)
                EventsCalendarResponse(
                    date = day.toString(),
                    nameDate = day.format(DateTimeFormatter.ofPattern("d MMMM", ru)),
                    dayOfWeek = if (offset == 0L) "сегодня" else day.dayOfWeek.getDisplayName(TextStyle.SHORT, ru),
                    isPast = false,
                    hasEvents = eventsOf(call.state, day.toString(), request.filter.city, request.filter.storeCode).isNotEmpty(),
                )
            }
            Reply.ok(DataWrapper.serializer(ListSerializer(EventsCalendarResponse.serializer())), DataWrapper(days))
        }
        // The events filter: the shops and cities that hold the filter's events, and their count.
        server.route("POST", "api/v1/content/promotion-filters:search") { call ->
            val request = call.body(EventsFilterRequest.serializer())
            val events = eventsOf(call.state, request.filter?.date, request.filter?.city, request.filter?.storeCode)
            val data = call.state.data
            Reply.ok(
                DataWrapper.serializer(GetEventsFilterResponse.serializer()),
                DataWrapper(
                    GetEventsFilterResponse(
                        stores = data.shops.map { StoreResponse(it.id, it.code, it.name, events.size) },
                        brands = emptyList(),
                        cities = data.cities.map { CitiesResponse(it.fias, it.name) },
                        amount = events.size,
                    )
                ),
            )
        }
        server.route("POST", "api/v1/content/promotions:search") { call ->
            val request = call.body(PromotionsRequest.serializer())
            // A filter's type (news 2, promotion 3, ...) keeps only the items of that type.
            val type = request.filter?.type
            events(call.state.data.news.filter { type == null || it.type == type }, request.pagination)
        }
        // The root categories, then the brands list under its fixed code, as the catalog menu.
        server.route("GET", "api/v1/content/menu") { call ->
            Reply.ok(
                ToolbarCategoryResponse.serializer(),
                ToolbarCategoryResponse(
                    call.state.children(null).map { ToolbarCategoryItemResponse(it.code, it.name) } +
                        ToolbarCategoryItemResponse("BRANDS_CATEGORY_CODE", "Бренды"),
                ),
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
        // The shops that hold an offer: the chain keeps one stock, so every shop holds the product
        // while its stock lasts, with that quantity.
        server.route("GET", "api/v1/catalog/offers/stocks/{id}") { call ->
            val product = call.state.data.products.firstOrNull { it.id.toString() == call.param("id") }
                ?: throw ShopError(404, "Товар ${call.param("id")} не найден")
            val shops = if (product.stock > 0) call.state.data.shops else emptyList()
            Reply.ok(
                DataWrapper.serializer(ListSerializer(ShopResponse.serializer())),
                DataWrapper(shops.map { shop(it).copy(productAvailableStockQty = product.stock) }),
            )
        }
    }

    /**
     * The events of [date] (an ISO day), or all events without one. The chain holds its events in
     * every shop, so a city without shops, or a store code that names no shop, has none.
     */
    private fun eventsOf(state: ShopState, date: String?, city: String? = null, stores: List<String>? = null) =
        state.data.events.filter { date == null || it.date == date }.takeIf {
            (city == null || state.data.shops.any { it.city == city }) &&
                (stores == null || state.data.shops.any { it.code in stores })
        }.orEmpty()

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
