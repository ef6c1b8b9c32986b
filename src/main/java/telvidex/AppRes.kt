package telvidex

import com.valnodor.mobileapp.R
import dev.icerock.moko.resources.StringResource

/** The moko-resources class of the cart button texts, with the entries the code reads. */
internal object AppRes {
    object strings {
        val button_add_to_cart: StringResource = StringResource(R.string.button_add_to_cart)
        val button_already_in_cart: StringResource = StringResource(R.string.button_already_in_cart)
        val maximum_amount_of_product: StringResource = StringResource(R.string.maximum_amount_of_product)
        val product_not_available: StringResource = StringResource(R.string.product_not_available)
    }
}
