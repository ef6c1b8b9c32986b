/*
 * Part of the stand-in shop server (see ShopServer.kt): the brands of a store, one brand, and the
 * priority brands (app/catalog/brands/BrandApi.kt), the shop-in-shop brand with its page's
 * categories and blocks; the shop-in-shop's category tree (app/dior/NorneZaApi.kt) and its landing
 * pages (app/content/ContentApi.kt).
 */
package stubserver

import app.brand.dto.BrandResponse
import app.brand.dto.BrandsResponse
import app.brand.dto.CategoryResponse
import app.brand.dto.NorneZaStructure
import app.brand.dto.NorneZaValues
import app.network.DataWrapper
import app.network.DataWrapperWithMeta
import app.network.NullableDataWrapper
import catalog.norneza.dto.LandingBlockResponse
import catalog.norneza.dto.LandingRequest
import catalog.norneza.dto.LandingResponse
import network.dto.PaginationInfo
import catalog.norneza.dto.DiorCategoriesResponse
import catalog.norneza.dto.DiorCategoryResponse
import kotlinx.serialization.builtins.ListSerializer

object BrandRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        // The brands that have products, for a store the shop knows (an empty code: every store);
        // the list names them in capitals, as the app's brand search matches them.
        server.route("GET", "api/v1/catalog/brands") { call ->
            val state = call.state
            val store = call.query["storeCode"]
            if (!store.isNullOrEmpty() && state.data.shops.none { it.code == store }) throw ShopError(404, "Магазин $store не найден")
            val brands = state.data.brands.filter { b -> state.data.products.any { it.brand == b.code } }.map { brand(state, it).copy(name = it.name.uppercase()) }
            Reply.ok(DataWrapper.serializer(ListSerializer(BrandResponse.serializer())), DataWrapper(brands))
        }

        server.route("GET", "api/v1/catalog/brands/{id}") { call ->
            val id = call.param("id").toLong()
            val brand = call.state.data.brands.firstOrNull { it.id == id } ?: throw ShopError(404, "Бренд $id не найден")
            Reply.ok(DataWrapper.serializer(BrandResponse.serializer()), DataWrapper(brand(call.state, brand)))
        }

        server.route("POST", "api/v1/catalog/dior/filters:search") { call ->
            Reply.ok(DataWrapper.serializer(DiorCategoriesResponse.serializer()), DataWrapper(DiorCategoriesResponse(diorCategories(call.state))))
        }

        server.route("GET", "api/v1/content/priority-brands") { call ->
            val brands = call.state.data.brands.filter { it.priority }.map { brand(call.state, it) }
            Reply.ok(NullableDataWrapper.serializer(BrandsResponse.serializer()), NullableDataWrapper(BrandsResponse(brands)))
        }

        // The landing page with the filter's id, page by page.
        server.route("POST", "api/v1/content/pages:search") { call ->
            val request = call.body(LandingRequest.serializer())
            val pages = call.state.data.pages.filter { it.id == request.filter.id }
            val page = pages.drop(request.pagination.offset).take(request.pagination.limit)
                .map { LandingResponse(it.id, it.blocks.map(::LandingBlockResponse)) }
            Reply.ok(
                DataWrapperWithMeta.serializer(ListSerializer(LandingResponse.serializer()), PaginationInfo.serializer()),
                DataWrapperWithMeta(page, PaginationInfo(request.pagination.limit, request.pagination.offset, pages.size)),
            )
        }
    }

    /**
     * The categories that hold the shop-in-shop brand's products, with their parents, as a tree;
     * each category's lines are its products' names up to the first comma, upper-cased.
     */
    private fun diorCategories(state: ShopState): List<DiorCategoryResponse> {
        val products = state.data.products.filter { it.brand == DIOR }
        val categories = state.data.categories
        fun holds(code: String): Boolean =
            products.any { it.category == code } || categories.any { it.parent == code && holds(it.code) }
        fun node(c: CategoryData): DiorCategoryResponse = DiorCategoryResponse(
            id = c.id,
            categoryCode = c.code,
            name = c.name,
            lines = products.filter { it.category == c.code }.map { it.name.substringBefore(',').uppercase() }.distinct(),
            subCategories = categories.filter { it.parent == c.code && holds(it.code) }.map(::node),
            categoryCodes = listOf(c.code),
        )
        return categories.filter { it.parent == null && holds(it.code) }.map(::node)
    }

    private const val DIOR = "christian_dior"

    /**
     * The shop-in-shop brand comes with its page: the categories that hold its products (a
     * category's landing page, if the shop has one), a text block and the listing of its products.
     */
    private fun brand(state: ShopState, b: BrandData): BrandResponse {
        if (b.code != DIOR) return BrandResponse(id = b.id, code = b.code, name = b.name)
        val products = state.data.products.filter { it.brand == b.code }
        fun holds(code: String): Boolean = state.subtree(code).any { c -> products.any { it.category == c } }
        fun node(c: CategoryData): CategoryResponse = CategoryResponse(
            id = c.id,
            code = c.code,
            name = c.name,
            subcategories = state.children(c.code).filter { holds(it.code) }.map(::node),
            pageId = state.data.pages.firstOrNull { it.category == c.code }?.id,
        )
        val structure = listOf(
            NorneZaStructure(sort = 1, type = 2, banners = null, text = "<p>${b.name}</p>", buttonName = null, bundle = null, logo = null, listingName = null),
            NorneZaStructure(sort = 2, type = 6, banners = null, text = null, buttonName = null, bundle = null, logo = null, listingName = "Все продукты ${b.name}"),
        )
        return BrandResponse(
            id = b.id,
            code = b.code,
            name = b.name,
            hasSis = true,
            sis = NorneZaValues(state.children(null).filter { holds(it.code) }.map(::node), structure),
        )
    }
}
