/*
 * Zero-argument click callback that forwards to its stored target by kind. Kind 0 calls
 * onFiltersButtonClick on a CategoryScreen, and every other kind calls onLoadNext on a
 * BrandDetailsComponent2.
 */
package app.categoryinfo

import app.webpage.BrandDetailsComponent2

internal class FiltersButtonCallback(
    val kindVariant: Int,
    val selectHeaderActionVariant: Any
) : () -> Unit {
    override fun invoke() {
        // The cast is checked only when the callback runs, so a target that does not match the
        // kind throws ClassCastException at click time.
        when(kindVariant) {
            0 -> {
                (selectHeaderActionVariant as
                        CategoryScreen).onFiltersButtonClick()

                return
            }
            else -> {
                (selectHeaderActionVariant as
                        BrandDetailsComponent2).onLoadNext()

                return
            }
        }
    }
}
