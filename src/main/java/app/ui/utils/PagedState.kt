package app.ui.utils

import Jh.e_2
import Xi.g_2

data class PagedState<T>(
    val loadingStatus: g_2 = g_2.None,
    val data: T? = null,
    val errorMessage: e_2? = null,
    val errorIconRes: Int? = null
) : PagedItems<T> {

    override val source: e_2? get() = errorMessage
    /**
     * Only g_2.LoadingFirstPage counts as loading; any other g_2 status reports false.
     */
    override val isLoading: Boolean get() = loadingStatus == g_2.LoadingFirstPage
    override val pageNumber: Int? get() = errorIconRes
    override val item: T? get() = data
}
