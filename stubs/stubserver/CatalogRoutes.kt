/*
 * Part of the stand-in shop server (see ShopServer.kt): the category tree
 * (app/catalog/categories/CategoriesApi.kt).
 */
package stubserver

import app.catalog.categories.CategoryDto
import app.catalog.categories.CategoryListDto

object CatalogRoutes : ShopRoutes {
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
    }
}
