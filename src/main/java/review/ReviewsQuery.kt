/*
 * Groups a vendor code with the gallery flag, filters and sorting for reviews; the gallery flag
 * defaults to true.
 */
package review

import catalog2.VendorCode

data class ReviewsQuery(
    val vendorCode: VendorCode,
    val withGallery: Boolean = true,
    val reviewFilters: List<ReviewFilter>,
    val reviewSorting: ReviewSorting,
)
