package app.ui.utils

import dev.icerock.moko.resources.desc.StringDesc
import Xi.g_2

data class PagedState<T>(
    val loadingStatus: g_2 = g_2.None,
    val data: T? = null,
    val errorMessage: StringDesc? = null,
    val errorIconRes: Int? = null,
    /**
     * The key of the next page where the source pages by key; the replicas' paged state pages by
     * number and leaves it null, so reaching the end of the list alone asks for the next page.
     */
    val nextKey: Any? = null,
) : PagedItems<T> {

    /** The loading status under the name the paging composables read it by. */
    val fetchState: g_2 get() = loadingStatus

    override fun getSource(): StringDesc? = errorMessage
    /**
     * Only g_2.LoadingFirstPage counts as loading; any other g_2 status reports false.
     */
    override fun isLoading(): Boolean = loadingStatus == g_2.LoadingFirstPage
    override fun getPageNumber(): Int? = errorIconRes
    override fun getItem(): T? = data
}
