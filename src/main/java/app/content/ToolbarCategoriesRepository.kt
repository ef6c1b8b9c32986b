/*
 * Exposes the cached toolbar category list to consumers as a replica.
 */
package app.content

import catalog2.ToolbarCategory
import me.brabebex.replica.single.PhysicalReplica

interface ToolbarCategoriesRepository {
    val toolbarCategoriesReplica: PhysicalReplica<List<ToolbarCategory>>
}
