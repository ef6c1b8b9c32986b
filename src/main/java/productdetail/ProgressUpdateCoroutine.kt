/*
 * Only while calendarScrollController.h.a() is false, sets scroll progress to h() divided by the
 * item count, then selects the product; h() of 6 with three items gives 2.0.
 */
package productdetail

import app.product3.ProductDetails

internal fun ProgressUpdateCoroutine(
    calendarScrollController: A.O_2,
    viewModel: ProductDetailsController,
    items: ArrayList<*>,
    product: ProductDetails
) {
    if (!calendarScrollController.h.a()) {
        val scrollValue = (calendarScrollController.h() / items.size * 1.0F)
        viewModel.setScrollProgress(scrollValue)

        viewModel.onPlaceSelected(product)
    }
}
