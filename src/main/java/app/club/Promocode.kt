/*
 * Defines a promo code record and a fixed companion list of four sample codes built when the
 * companion is first initialized. Each sample's date is produced by j_2.a from
 * PromocodeDefaults.defaultDateTime's date, the argument 1 or 2 and e_2.a, while keeping that
 * default's time of day. Reading promocodes therefore forces PromocodeDefaults to capture its
 * date-time first.
 */
package app.club

import ti.e_2
import ti.j_2
import kotlinx.datetime.LocalDateTime

/**
 * Data class, so equality and hashing cover all five fields, including the optional ones that
 * default to null.
 */
data class Promocode(
    val number: String,
    val dateTime: LocalDateTime? = null,
    val purpose: String? = null,
    val description: String? = null,
    val isMass: Boolean,
) {
    companion object {
        /**
         * Built once by run. All four entries share the same number, so number alone cannot tell
         * them apart. The first and third entries differ only in that the third has no purpose.
         */
        val promocodes: List<Promocode> = run {
            // Read once here, so every entry uses the same captured date and time.
            val defaultDate = PromocodeDefaults.defaultDateTime
            listOf(
                Promocode(
                    number = "KFRIDAYSPECIALSECRET500",
                    dateTime = LocalDateTime(
                        j_2.a(defaultDate.date, 2, e_2.a),
                        defaultDate.time,
                    ),
                    purpose = "Промокод на косметику от бренда Dior",
                    description = "Скопируйте и примените промокод в корзине, чтобы получить скидку",
                    isMass = false,
                ),
                Promocode(
                    number = "KFRIDAYSPECIALSECRET500",
                    dateTime = LocalDateTime(
                        j_2.a(defaultDate.date, 1, e_2.a),
                        defaultDate.time,
                    ),
                    purpose = "Промокод на всю продукцию GROWN ALCHEMIST ",
                    isMass = true,
                ),
                Promocode(
                    number = "KFRIDAYSPECIALSECRET500",

                    dateTime = LocalDateTime(
                        j_2.a(defaultDate.date, 2, e_2.a),
                        defaultDate.time,
                    ),
                    description = "Скопируйте и примените промокод в корзине, чтобы получить скидку",
                    isMass = false,
                ),
                Promocode(
                    number = "KFRIDAYSPECIALSECRET500",
                    dateTime = LocalDateTime(
                        j_2.a(defaultDate.date, 1, e_2.a),
                        defaultDate.time,
                    ),
                    isMass = false,
                ),
            )
        }
    }
}
