/*
 * Immutable search category entry whose image URL may be absent (null).
 */
package app.search.model

import catalog2.CategoryCode
import catalog2.CategoryId

data class SearchCategory(
    val id: CategoryId,
    val code: CategoryCode,
    val title: String,
    val subtitle: String,
    val imageUrl: String?,
)
