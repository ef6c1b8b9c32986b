/*
 * A serializable product filter by category code and line, both defaulting to null.
 */
package norneza

import catalog2.CategoryCode
import kotlinx.serialization.Serializable

@Serializable
data class DiorProductsQuery(
    val categoryCode: CategoryCode? = null,
    val line: DiorLine? = null,
)
