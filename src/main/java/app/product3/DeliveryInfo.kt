/*
 * Describes which delivery options the product page offers in a city, and whether gifts apply.
 * Each option is a DeliveryType variant with a title and a private description read through
 * getDescription. Only the reserve variant adds a shop count and an availability flag.
 * toDeliveryInfo builds the value from a DeliveryResponse, and DEFAULT is a fixed sample.
 */
package app.product3

import catalog2.City
import dev.icerock.moko.resources.desc.ResourceStringDesc
import app.ui.utils.toResourceStringDesc
import com.valnodor.mobileapp.R
import dev.icerock.moko.resources.desc.StringDesc

data class DeliveryInfo(
    val city: City,
    val deliveryTypes: List<DeliveryType>,
    val withGifts: Boolean,
) {

    /**
     * The interface is sealed, so a when over the three variants is exhaustive. Each variant
     * narrows title from StringDesc to ResourceStringDesc.
     */
    sealed interface DeliveryType {
        val title: StringDesc
        fun getDescription(): StringDesc

        data class ReserveInStore(
            override val title: ResourceStringDesc,
            private val description: ResourceStringDesc,
            val shopAmount: Int,
            val available: Boolean
        ) : DeliveryType {
            /**
             * The description field stays private; callers reach it only through this
             * StringDesc-typed getter.
             */
            override fun getDescription(): StringDesc = description
        }

        data class CourierOrPickup(
            override val title: ResourceStringDesc,
            private val description: ResourceStringDesc,
        ) : DeliveryType {
            override fun getDescription(): StringDesc = description
        }

        data class Express(
            override val title: ResourceStringDesc,
            private val description: ResourceStringDesc,
        ) : DeliveryType {
            override fun getDescription(): StringDesc = description
        }
    }

    companion object {
        /**
         * A sample in Moscow with all three options, the reserve option available in 10 shops and
         * gifts on. It equals what toDeliveryInfo returns when every flag is true and 10 shops are
         * reported.
         */
        val DEFAULT = DeliveryInfo(
            city = City.moscow,
            deliveryTypes = listOf(
                DeliveryType.ReserveInStore(
                    title = StringDesc.toResourceStringDesc(R.string.delivery_option_reserve),
                    description = StringDesc.toResourceStringDesc(R.string.delivery_option_reserve_description),
                    shopAmount = 10,
                    available = true
                ),
                DeliveryType.CourierOrPickup(
                    title = StringDesc.toResourceStringDesc(R.string.delivery_option_courier),
                    description = StringDesc.toResourceStringDesc(R.string.delivery_option_courier_description),
                ),
                DeliveryType.Express(
                    title = StringDesc.toResourceStringDesc(R.string.delivery_option_express),
                    description = StringDesc.toResourceStringDesc(R.string.delivery_option_express_description),
                )
            ),
            withGifts = true
        )
    }
}

/**
 * The delivery options that offers/logistic answered for one offer, as the product page's delivery
 * section shows them in [city]: reserving in a shop (available while some shop has it, else shown
 * unavailable), courier or
 * pickup-point delivery, express delivery; gifts unless the answer hides them.
 */
fun app.productdetails.DeliveryResponse.toDeliveryInfo(city: City): DeliveryInfo {
    // Options are added in a fixed order: reserve, then courier or pickup, then express. The
    // reserve entry is always added, so the list holds one to three items.
    val types = buildList {
        // The section's bottom row is the reserve option: shown unavailable when no shop reserves it.
        run {
            // A reserveInStore that is false or null forces zero shops, even when a count is
            // given, and a null count also becomes 0. For example, true with 3 gives shopAmount 3
            // and available true. False with 5 gives 0 and the not-available text.
            val shops = if (reserveInStore == true) reserveInStoreAvailable ?: 0 else 0
            add(
                DeliveryInfo.DeliveryType.ReserveInStore(
                    title = StringDesc.toResourceStringDesc(R.string.delivery_option_reserve),
                    description = if (shops > 0) StringDesc.toResourceStringDesc(R.string.delivery_option_reserve_description)
                    else dev.icerock.moko.resources.desc.ResourceStringDesc(com.valnodor.mobileapp.MR.strings.product_not_available),
                    shopAmount = shops,
                    available = shops > 0,
                )
            )
        }
        // The nullable flags are compared with true, so null counts as no. Courier and pickup
        // share one entry, which is added once if either flag is set.
        if (delivery == true || pickup == true) add(
            DeliveryInfo.DeliveryType.CourierOrPickup(
                title = StringDesc.toResourceStringDesc(R.string.delivery_option_courier),
                description = StringDesc.toResourceStringDesc(R.string.delivery_option_courier_description),
            )
        )
        if (express == true) add(
            DeliveryInfo.DeliveryType.Express(
                title = StringDesc.toResourceStringDesc(R.string.delivery_option_express),
                description = StringDesc.toResourceStringDesc(R.string.delivery_option_express_description),
            )
        )
    }
    // withGifts is true unless hideGifts is exactly true, so a null hideGifts still shows gifts.
    return DeliveryInfo(city, types, withGifts = hideGifts != true)
}
