/*
 * Part of the stand-in shop server (see ShopServer.kt): the brands of a store, one brand, and the
 * priority brands (app/catalog/brands/BrandApi.kt); the shop-in-shop's category tree
 * (app/dior/NorneZaApi.kt).
 */
package stubserver

import app.brand.dto.BrandResponse
import app.brand.dto.BrandsResponse
import app.network.DataWrapper
import app.network.NullableDataWrapper
import catalog.norneza.dto.DiorCategoriesResponse
import catalog.norneza.dto.DiorCategoryResponse
import kotlinx.serialization.builtins.ListSerializer

object BrandRoutes : ShopRoutes {
    override fun register(server: ShopServer) {
        // The brands that have products, for a store the shop knows (an empty code: every store).
        server.route("GET", "api/v1/catalog/brands") { call ->
            val state = call.state
            val store = call.query["storeCode"]
            if (!store.isNullOrEmpty() && state.data.shops.none { it.code == store }) throw ShopError(404, "Магазин $store не найден")
            val brands = state.data.brands.filter { b -> state.data.products.any { it.brand == b.code } }.map(::brand)
            Reply.ok(DataWrapper.serializer(ListSerializer(BrandResponse.serializer())), DataWrapper(brands))
        }

        server.route("GET", "api/v1/catalog/brands/{id}") { call ->
            val id = call.param("id").toLong()
            val brand = call.state.data.brands.firstOrNull { it.id == id } ?: throw ShopError(404, "Бренд $id не найден")
            Reply.ok(DataWrapper.serializer(BrandResponse.serializer()), DataWrapper(brand(brand)))
        }

        server.route("POST", "api/v1/catalog/dior/filters:search") { call ->
            Reply.ok(DataWrapper.serializer(DiorCategoriesResponse.serializer()), DataWrapper(DiorCategoriesResponse(diorCategories(call.state))))
        }

        server.route("GET", "api/v1/content/priority-brands") { call ->
            val brands = call.state.data.brands.filter { it.priority }.map(::brand)
            Reply.ok(NullableDataWrapper.serializer(BrandsResponse.serializer()), NullableDataWrapper(BrandsResponse(brands)))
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

    private fun brand(b: BrandData) = BrandResponse(id = b.id, code = b.code, name = b.name)
}
