package app.product3

import catalog2.City
import catalog2.CityFiasId
import catalog2.CityId
import dev.icerock.moko.resources.desc.ResourceStringDesc
import Jh.ErrorText
import text.resource

data class DeliveryInfo(
    val city: City,
    val deliveryTypes: List<DeliveryType>,
    val withGifts: Boolean,
) {

    /**
     * Sealed, so an exhaustive when over delivery types must handle all three subtypes.
     */
    sealed interface DeliveryType {
        /**
         * Each subtype overrides this with the narrower ResourceStringDesc, which Kotlin allows
         * for a read-only val.
         */
        val title: ErrorText
        fun getDescription(): ErrorText

        /**
         * shopAmount and available are set independently; nothing here ties available to a nonzero
         * shopAmount.
         */
        data class ReserveInStore(
            override val title: ResourceStringDesc,
            private val description: ResourceStringDesc,
            val shopAmount: Int,
            val available: Boolean
        ) : DeliveryType {
            /**
             * The description field stays private; callers reach it only through this
             * ErrorText-typed getter.
             */
            override fun getDescription(): ErrorText = description
        }

        data class CourierOrPickup(
            override val title: ResourceStringDesc,
            private val description: ResourceStringDesc,
        ) : DeliveryType {
            override fun getDescription(): ErrorText = description
        }

        data class Express(
            override val title: ResourceStringDesc,
            private val description: ResourceStringDesc,
        ) : DeliveryType {
            override fun getDescription(): ErrorText = description
        }
    }

    companion object {
        /**
         * Lists all three delivery types in a fixed order: reserve, courier or pickup, then
         * express.
         */
        val DEFAULT = DeliveryInfo(
            city = City(
                cityFiasId = CityFiasId("1"),
                cityName = "Москва",
                regionName = null,
                regionIsoCode = null,
                regionPhoneCode = null,
                id = CityId(54)
            ),
            deliveryTypes = listOf(
                DeliveryType.ReserveInStore(
                    title = R.string.delivery_option_reserve.resource(),
                    description = R.string.delivery_option_reserve_description.resource(),
                    shopAmount = 10,
                    available = true
                ),
                DeliveryType.CourierOrPickup(
                    title = R.string.delivery_option_courier.resource(),
                    description = R.string.delivery_option_courier_description.resource(),
                ),
                DeliveryType.Express(
                    title = R.string.delivery_option_express.resource(),
                    description = R.string.delivery_option_express_description.resource(),
                )
            ),
            withGifts = true
        )
    }
}
