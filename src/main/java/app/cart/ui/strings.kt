package app.cart.ui

import com.valnodor.mobileapp.R

/** The cart header's resource ids, under the name CartComposables reads them by. */
internal object strings {
    val free: Int = R.string.free
    val gifts_count: Int = R.plurals.gifts_count
    val selected_products_total_count: Int = R.plurals.selected_products_total_count
}
