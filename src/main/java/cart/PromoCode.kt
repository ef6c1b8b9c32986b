package cart

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

/**
 * The promo code entered in the cart. isValid is null while no code was checked; error holds the
 * server's message for a code that does not apply.
 */
data class PromoCode(
    val code: String,
    val description: StringDesc,
    val isValid: Boolean?,
    val error: String?,
) {
    companion object {
        val EMPTY = PromoCode("", "".desc(), null, null)

        /** The code shown in Cart.SAMPLE. */
        val NY2024 = PromoCode("NY2024", "\u041f\u0440\u043e\u043c\u043e-\u043a\u043e\u0434 \u043f\u0440\u0438\u043c\u0435\u043d\u0435\u043d".desc(), true, null)
    }
}
