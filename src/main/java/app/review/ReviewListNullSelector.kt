/*
 * Content-type selector that returns null for every gallery item.
 */
package app.review

import app.product3.GalleryItem

internal object ReviewListNullSelector : (GalleryItem) -> Any? {

    override fun invoke(p1: GalleryItem): Any? = null

}
