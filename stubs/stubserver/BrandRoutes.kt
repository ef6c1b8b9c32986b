/*
 * Part of the stand-in shop server (see ShopServer.kt): the brands of a store, one brand, and the
 * priority brands (app/catalog/brands/BrandApi.kt).
 */
package stubserver

import app.brand.dto.BrandResponse
import app.brand.dto.BrandsResponse
import app.network.DataWrapper
import app.network.NullableDataWrapper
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

        server.route("GET", "api/v1/content/priority-brands") { call ->
            val brands = call.state.data.brands.filter { it.priority }.map(::brand)
            Reply.ok(NullableDataWrapper.serializer(BrandsResponse.serializer()), NullableDataWrapper(BrandsResponse(brands)))
        }
    }

    private fun brand(b: BrandData) = BrandResponse(id = b.id, code = b.code, name = b.name)
}
