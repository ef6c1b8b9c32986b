/*
 * Immutable loading state exposed as PagedItems, where the interface getters map onto its fields,
 * with errorMessage as source and errorIconRes as page number.
 */
package app.ui.utils

import dev.icerock.moko.resources.desc.StringDesc

data class LoadableState<T>(
    val loading: Boolean = false,
    val data: T? = null,
    val errorMessage: StringDesc? = null,
    val errorIconRes: Int? = null
) : PagedItems<T> {
    override fun getSource() = errorMessage
    override fun isLoading() = loading
    override fun getPageNumber() = errorIconRes
    override fun getItem() = data
}
