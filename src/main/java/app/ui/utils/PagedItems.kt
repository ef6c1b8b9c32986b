/*
 * Exposes a loading flag plus a nullable item, source text and page number.
 */
package app.ui.utils

import dev.icerock.moko.resources.desc.StringDesc

interface PagedItems<T> {
    fun isLoading(): Boolean

    fun getItem(): T?

    fun getSource(): StringDesc?

    fun getPageNumber(): Int?
}
