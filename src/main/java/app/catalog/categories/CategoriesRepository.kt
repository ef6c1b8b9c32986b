/*
 * Exposes category data as replicas: categories across all brands, category lists per brand, and
 * single categories resolved from a query.
 */
package app.catalog.categories

import catalog.category.CategoryQuery
import catalog2.BrandCode
import catalog2.Category
import app.algebra.AssociatedReplicaFamily
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.single.Replica

interface CategoriesRepository {
    val allBrandCategories: KeyedReplica<BrandCode, List<Category>>
    val categoryQueryReplica: AssociatedReplicaFamily<CategoryQuery, Category>
    val allCategories: Replica<List<Category>>
}
