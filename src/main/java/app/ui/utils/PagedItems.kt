package app.ui.utils

import Jh.ErrorText

interface PagedItems<T> {
    fun isLoading(): Boolean

    fun getItem(): T?

    fun getSource(): ErrorText?

    /**
     * May return null. Callers must handle a missing page number.
     */
    fun getPageNumber(): Int?
}
