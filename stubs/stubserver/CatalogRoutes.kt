/*
 * Part of the stand-in shop server (see ShopServer.kt): the category tree
 * (app/catalog/categories/CategoriesApi.kt), the offers search with its filters, sorting and
 * pages and the shop-in-shop's grouped listing (app/catalog3/CatalogApi.kt), the search hints (catalog/search/HintsApi.kt) and the
 * filter facets of a selection, nameplates and characteristics among them (catalog/filters/FiltersApi.kt).
 */
package stubserver

import app.catalog.carousel.FilterRequest
import app.catalog.carousel.NorneZaProductGroupsResponse
import catalog.norneza.dto.NorneZaGroupsRequest
import app.catalog.carousel.OffersRequest
import app.catalog.categories.CategoryDto
import app.catalog.categories.CategoryListDto
import app.network.DataWrapper
import app.network.DataWrapperWithMeta
import catalog.filters.dto.StoreResponse
import catalog.filters.dto.CategoryLevel1Response
import catalog.filters.dto.CategoryLevel2Response
import catalog.filters.dto.CategoryLevel3Response
import catalog.filters.dto.FilterInfoRequest
import catalog.filters.dto.FilterInfoResponse
import catalog.filters.dto.PricesResponse
import catalog.filters.dto.ProductsResponse
import catalog.filters.dto.PromotionResponse
import catalog.filters.dto.PromotionHeaderResponse
import catalog.filters.dto.NameplateResponse
import catalog.filters.dto.PropertyResponse
import catalog.filters.dto.PropertyValueResponse
import kotlinx.serialization.builtins.ListSerializer
import network.dto.BrandResponse
import network.dto.Offer
import network.dto.PaginationInfo
import network.dto.ProductsMeta
import search.CategoryResponse
import search.SearchSuggestionResponse
import catalog.filters.dto.BrandResponse as FilterBrandResponse
import search.BrandResponse as HintBrandResponse

object CatalogRoutes : ShopRoutes {
    /** How many hints of each kind an answer holds. */
    private const val HINTS = 5

    override fun register(server: ShopServer) {
        // With parentCode, the subtree below that category; with brandCode, only the categories
        // that hold the brand's products.
        server.route("GET", "api/v1/catalog/categories") { call ->
            val state = call.state
            val brand = call.query["brandCode"]
            val withBrand = brand?.let { code -> state.data.products.filter { it.brand == code }.map { it.category }.toSet() }
            fun tree(parent: String?): List<CategoryDto> = state.children(parent)
                .filter { c -> withBrand == null || state.subtree(c.code).any { it in withBrand } }
                .map { c -> CategoryDto(id = c.id, name = c.name, code = c.code, image = c.image, subcategories = tree(c.code)) }
            Reply.ok(CategoryListDto.serializer(), CategoryListDto(tree(call.query["parentCode"])))
        }

        // One page of the products that match the query and filters, in the order the sort code
        // names; the meta says how many match in all.
        server.route("POST", "api/v1/catalog/offers:search") { call ->
            val request = call.body(OffersRequest.serializer())
            val state = call.state
            val found = sorted(select(state, request.query, request.filters), request.sort)
            val limit = request.pagination.limit
            val offset = request.pagination.offset
            if (limit < 0 || offset < 0) throw ShopError(400, "Неверные параметры страницы")
            val favorites = state.favorites(call.owner(request.deviceId))
            val page = found.drop(offset).take(limit).map { offer(state, it, it.id in favorites) }
            Reply.ok(
                DataWrapperWithMeta.serializer(ListSerializer(Offer.serializer()), ProductsMeta.serializer()),
                DataWrapperWithMeta(page, ProductsMeta(name = null, pagination = PaginationInfo(limit, offset, found.size))),
            )
        }

        // The shop-in-shop's grouped listing: for each category id asked for, a page of the
        // products of the asked brands in that category's subtree, with how many there are.
        server.route("POST", "api/v1/catalog/offers:search-with-group-by") { call ->
            val request = call.body(NorneZaGroupsRequest.serializer())
            val state = call.state
            val limit = request.paginationRequest.limit
            val offset = request.paginationRequest.offset
            if (limit < 0 || offset < 0) throw ShopError(400, "Неверные параметры страницы")
            val brands = state.data.brands.filter { it.id in request.filters.brandIds }.map { it.code }
            val favorites = state.favorites(call.owner(request.deviceId))
            val groups = request.groupByValues.mapNotNull { id ->
                val category = state.data.categories.firstOrNull { it.id.toString() == id } ?: return@mapNotNull null
                val found = state.data.products.filter { it.brand in brands && it.category in state.subtree(category.code) }
                NorneZaProductGroupsResponse(
                    key = id,
                    total = found.size,
                    items = found.drop(offset).take(limit).map { offer(state, it, it.id in favorites) },
                )
            }
            Reply.ok(DataWrapper.serializer(ListSerializer(NorneZaProductGroupsResponse.serializer())), DataWrapper(groups))
        }

        // What to suggest for the text typed so far: product names, brands and categories that
        // contain it; for an empty text, the priority brands as popular queries.
        server.route("GET", "api/v1/catalog/hints") { call ->
            val state = call.state
            val text = call.query["query"]?.trim()?.lowercase().orEmpty()
            val response = if (text.isEmpty()) {
                SearchSuggestionResponse(
                    hints = state.data.brands.filter { it.priority }.map { it.name },
                    brands = emptyList(),
                    categories = emptyList(),
                    historyQueries = null,
                    redirect = null,
                )
            } else {
                SearchSuggestionResponse(
                    hints = state.search(text).map { it.name }.take(HINTS),
                    brands = state.data.brands.filter { text in it.name.lowercase() || text in it.code }
                        .take(HINTS).map { HintBrandResponse(id = it.id, code = it.code, name = it.name) },
                    categories = state.data.categories.filter { text in it.name.lowercase() }.take(HINTS).map { c ->
                        val parent = c.parent?.let { state.category(it) }
                        CategoryResponse(
                            id = c.id,
                            code = c.code,
                            name = c.name,
                            parentName = parent?.name,
                            secondParentName = parent?.parent?.let { state.category(it) }?.name,
                            image = c.image,
                        )
                    },
                    historyQueries = null,
                    redirect = null,
                )
            }
            Reply.ok(DataWrapper.serializer(SearchSuggestionResponse.serializer()), DataWrapper(response))
        }

        // The facets of the selection: how many products match, their price range, the categories
        // they are in, and the brands to narrow it by, counted without the brand filter so that
        // the other brands stay choosable.
        server.route("POST", "api/v1/catalog/filters:search") { call ->
            val request = call.body(FilterInfoRequest.serializer())
            val state = call.state
            val filters = request.filters
            val found = select(state, request.query, filters)
            val forBrands = select(state, request.query, filters?.copy(brandsCode = null))
            fun amount(code: String) = found.count { it.category in state.subtree(code) }
            val response = FilterInfoResponse(
                amount = found.size,
                promotions = PromotionResponse(
                    hasDiscount = found.count { it.oldPrice != null },
                    hasGift = 0,
                    // The shop's one promotion is on its discounted products.
                    promotionHeaders = listOf(PromotionHeaderResponse(SALE, found.count { it.oldPrice != null })),
                ),
                products = ProductsResponse(
                    isAvailable = found.count { it.stock > 0 },
                    isExclusive = 0,
                    isLimitedCollection = 0,
                    isNovelty = 0,
                    delivery = 0,
                    isExtraordinary = 0,
                ),
                prices = PricesResponse(
                    minPrice = found.minOfOrNull { it.price * 100 },
                    maxPrice = found.maxOfOrNull { it.price * 100 },
                ),
                brands = forBrands.groupBy { it.brand }.mapNotNull { (code, products) ->
                    state.brand(code)?.let { FilterBrandResponse(code = it.code, name = it.name, amount = products.size) }
                },
                // The chain keeps one stock, so each store holds the matching products in stock.
                stores = state.data.shops.map { StoreResponse(it.code, it.name, found.count { p -> p.stock > 0 }) },
                nameplates = state.data.nameplates.mapNotNull { n ->
                    found.count { n.code in it.nameplates }.takeIf { it > 0 }?.let { NameplateResponse(n.code, n.name, it) }
                },
                // A characteristic's values, each coded "name:value" (the app sends the value codes).
                properties = found.flatMap { it.properties.keys }.distinct().map { name ->
                    PropertyResponse(name, name, found.flatMap { it.properties[name].orEmpty() }.distinct().map { value ->
                        PropertyValueResponse("$name:$value", value, found.count { value in it.properties[name].orEmpty() })
                    })
                },
                categories = state.children(null).filter { amount(it.code) > 0 }.map { c1 ->
                    CategoryLevel1Response(c1.code, c1.name, amount(c1.code), state.children(c1.code).filter { amount(it.code) > 0 }.map { c2 ->
                        CategoryLevel2Response(c2.code, c2.name, amount(c2.code), state.children(c2.code).filter { amount(it.code) > 0 }.map { c3 ->
                            CategoryLevel3Response(c3.code, c3.name, amount(c3.code))
                        })
                    })
                },
                anyquery = null,
            )
            Reply.ok(DataWrapper.serializer(FilterInfoResponse.serializer()), DataWrapper(response))
        }
    }

    /** The name of the promotion that the filter facets offer. */
    const val SALE = "Весенняя акция"

    /** The products that match the text and the filters (prices in kopecks, as the app sends them). */
    fun select(state: ShopState, query: String?, filters: FilterRequest?): List<ProductData> =
        state.search(query, filters?.categoriesCode, filters?.brandsCode).filter { p ->
            (filters?.minPrice == null || p.price * 100 >= filters.minPrice!!) &&
                (filters?.maxPrice == null || p.price * 100 <= filters.maxPrice!!) &&
                (filters?.suggestions?.contains("is_available") != true || p.stock > 0) &&
                (filters?.promotions.orEmpty().none { it == "has_discount" || it == SALE } || p.oldPrice != null) &&
                (filters?.skus == null || p.vendorCode in filters.skus!!) &&
                (filters?.storeCode == null || (p.stock > 0 && state.data.shops.any { it.code in filters.storeCode!! })) &&
                (filters?.brandCategoryIds == null || state.data.categories.filter { it.id in filters.brandCategoryIds!! }.any { p.category in state.subtree(it.code) }) &&
                // A shop-in-shop line: the products named after it (as BrandRoutes lists the lines).
                (filters?.line == null || p.name.substringBefore(',').uppercase() == filters.line) &&
                // The nameplates among the suggestions, each carried; of each characteristic asked
                // for, one of the values asked for.
                filters?.suggestions.orEmpty().filter { s -> state.data.nameplates.any { it.code == s } }.all { it in p.nameplates } &&
                filters?.propertyCodes.orEmpty().groupBy { it.substringBefore(':') }.all { (name, codes) ->
                    p.properties[name].orEmpty().any { "$name:$it" in codes }
                }
        }

    /**
     * The order of a sort code (OffersRequest.fromQuery): 1 price up, 2 price down, 3 largest
     * discount first, 4 most in stock first, 5 the shop's own order (the data holds no ratings),
     * 6 newest (highest id) first; none keeps the shop's own order.
     */
    fun sorted(products: List<ProductData>, sort: Int?): List<ProductData> = when (sort) {
        null, 5 -> products
        1 -> products.sortedBy { it.price }
        2 -> products.sortedByDescending { it.price }
        3 -> products.sortedByDescending { p -> p.oldPrice?.let { (it - p.price) * 100 / it } ?: 0 }
        4 -> products.sortedByDescending { it.stock }
        6 -> products.sortedByDescending { it.id }
        else -> throw ShopError(400, "Неизвестная сортировка $sort")
    }

    /** A product as the catalog lists it. */
    fun offer(state: ShopState, product: ProductData, isFavorite: Boolean): Offer {
        val brand = state.brand(product.brand)
        return Offer(
            id = product.id,
            offerId = product.id,
            name = product.name,
            images = product.image,
            // The app reads offer prices in kopecks
            price = product.price * 100,
            oldPrice = product.oldPrice?.let { it * 100 },
            vendorCode = product.vendorCode,
            brand = brand?.let { BrandResponse(id = it.id, code = it.code, name = it.name) },
            isFavorite = isFavorite,
            isAvailable = product.stock > 0,
        )
    }
}
