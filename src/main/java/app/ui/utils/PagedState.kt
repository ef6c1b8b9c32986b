package app.ui.utils

import dev.icerock.moko.resources.desc.StringDesc
import me.brabebex.replica.paged.PagedLoadingStatus

data class PagedState<T>(
    val loadingStatus: PagedLoadingStatus = PagedLoadingStatus.None,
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
    val fetchState: PagedLoadingStatus get() = loadingStatus

    override fun getSource(): StringDesc? = errorMessage
    /**
     * Only PagedLoadingStatus.LoadingFirstPage counts as loading; any other PagedLoadingStatus status reports false.
     */
    override fun isLoading(): Boolean = loadingStatus == PagedLoadingStatus.LoadingFirstPage
    override fun getPageNumber(): Int? = errorIconRes
    override fun getItem(): T? = data
}
