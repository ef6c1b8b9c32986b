/*
 * Handles a tap on the cart button using only the product state in pair.second; the
 * CartButtonState in the pair is not read. When the product offers more than one available volume
 * or color, it signals the variant dialog and sends a view-tracking event plus two analytics
 * events. Otherwise it increases the cart amount, or shows a limit message once the cap is
 * reached. With no product data, it shows the state's error message if one is present.
 */
package telvidex

import app.message.domain.SnackbarMessage
import analytics2.StartView
import analytics3.AnalyticsEvent
import analytics3.Param
import analytics3.AnalyticsProvider
import app.product.mapping.toCategoryNode
import app.product.mapping.toProductRecord
import app.product.mapping.toQueryParams
import dev.icerock.moko.resources.desc.desc
import app.product3.TelviDex
import app.ui.utils.LoadableState
import cart2.CartButtonState
import tracker.sendEvent

class TelviDexSubscriber(
    private val component: RealTelviDexComponent
) {
    suspend operator fun invoke(pair: Pair<CartButtonState, LoadableState<TelviDex>>) {
        val productState = pair.second

        val data = productState.data
        if (data != null) {
            val availableVolumes = data.volumes.filter { it.isAvailable }
            // Colors are not filtered here: the check below counts only available colors, while
            // the lookup of the current offer's color name searches all colors.
            val availableColors = data.colors

            // At most 3 items of one product may be added to the cart
            val isAmountOne = component.cartQuantity.value + 1 > 3

            // Several available variants: let the user choose one in the dialog
            if (availableVolumes.size > 1 || availableColors.filter { it.isAvailable }.size > 1) {
                component.dialogControl.setResult(Unit)

                // The analytics variant label is the current offer's color name, else its volume
                // value, else an empty string.
                val ret = availableColors.find { it.offerId == data.offerId }?.name
                val ec = data.volumes.find { it.offerId == data.offerId }?.value
                val brand = data.brand.name
                val price = data.price
                val category = data.category
                val name = data.name
                val variant = data.vendorCode
                // StartView gets an empty string when vendorCode is null, whereas toProductRecord
                // and toQueryParams receive the possibly null value.
                val vendor = variant ?: ""

                val productRecords = toProductRecord(variant, name, price)
                val categoryNodes = listOf(category.toCategoryNode())
                val items = toQueryParams(variant, brand, category)

                component.techTracker.sendEvent(
                    StartView(
                        vendor,
                        name,
                        productRecords,
                        categoryNodes,
                        items
                    )
                )

                // One base event is built and then sent twice, each copy with its own extra
                // parameter and set of systems.
                val event = AnalyticsEvent(
                    name = "item_view",
                    params = mapOf(
                        "product_name" to Param.StringParam(name),
                        "product_price" to Param.IntParam(price.amount.integer),
                        "product_category" to Param.StringParam(category.name),
                        "variant" to Param.StringParam(ret ?: ec ?: "")
                    ),
                    systems = AnalyticsProvider.defaultSystems + AnalyticsProvider.AppsFlyer
                )

                // This copy goes only to AppsFlyer and adds af_content_id as the text of a
                // one-element list, so product id 42 becomes "[42]".
                component.analyticsService.handleEvent(
                    event.copy(
                        params = event.params.orEmpty() + ("af_content_id" to Param.StringParam(listOf(data.productId.value).toString())),
                        systems = setOf(AnalyticsProvider.AppsFlyer)
                    )
                )
                // This copy keeps the base systems (the defaults plus AppsFlyer) and adds
                // product_id as a long.
                component.analyticsService.handleEvent(
                    event.copy(
                        params = event.params.orEmpty() + ("product_id" to Param.LongParam(data.productId.value))
                    )
                )
            } else {
                // Worked through the cap: with cartQuantity 2, the check 2 + 1 > 3 is false, so
                // the amount is increased; with cartQuantity 3, the check 4 > 3 is true, so the
                // limit message is shown instead.
                if (!isAmountOne) {
                    // The increase carries the currently selected fragrance, variant and bundle
                    // ids; each one is null when nothing is selected.
                    component.changeProductAmount(
                        change = QuantityChange.Increase,
                        fragranceId = component.selectedFragranceId.value?.value,
                        increase = true,
                        variantId = component.selectedVariantId.value?.value,
                        bundleId = component.selectedBundleId.value?.value,
                        snackbarIcon = SnackbarIcon.Icon
                    )
                } else {
                    component.messageService.showMessage(
                        SnackbarMessage.ShowMessage(
                            text = AppRes.strings.maximum_amount_of_product.desc()
                        )
                    )
                }
            }
        } else {
            // When data is null and there is no error message, for example while loading, the tap
            // does nothing.
            productState.errorMessage?.let {
                component.messageService.showMessage(SnackbarMessage.ShowMessage(it))
            }
        }
    }
}
