/*
 * Closed set of four singleton gallery filters, so a when expression can cover every case.
 */
package app.productdetail

sealed interface GalleryFilter {
    data object Main : GalleryFilter
    data object AllColors : GalleryFilter
    data object AllVolumes : GalleryFilter
    data object DiorImageGallery : GalleryFilter
}
