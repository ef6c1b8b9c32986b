/*
 * One gallery image, given as a preview URL and a full-size URL.
 */
package app.product3

data class GalleryItem(
    val previewUrl: String,
    val fullUrl: String
)
