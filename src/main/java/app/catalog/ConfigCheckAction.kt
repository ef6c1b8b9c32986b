/*
 * Runs one of four zero-argument branches picked by the constructor's mode, casting the untyped
 * presenter and argument to whatever that branch needs. A mismatched cast fails with
 * ClassCastException only when the action is invoked. Mode 0 removes a boolean property through
 * FilterPresenter, mode 2 shows an order by its id, and every other value except 1 reassigns the
 * node's field. Mode 1 reads ConfigState and ConfigStore to classify the update.
 */
package app.catalog

import app.orders.Order
import app.order.ui2.OrderDetailsComponent
import cloud.galvenor.mobile_sdk.GalvenorConfiguration
import cloud.galvenor.mobile_sdk.models.Configuration
import config.logging.ConfigLogger
import config.state.ConfigState
import config.storage.ConfigStore
import filter.StandardBooleanFilterProperty
import kotlin.Unit

/**
 * Zero-argument action chosen by `mode`; mode 1 compares the given SDK
 * configuration with the stored one and returns the kind of update.
 */
class ConfigCheckAction(
    private val presenter: Any,
    private val mode: Int,
    private val arg: Any?
) : Function0<Any?> {
    override fun invoke(): Any? = when (mode) {
        0 -> { (this.presenter as FilterPresenter).removeFilter(this.arg as StandardBooleanFilterProperty); Unit }
        1 -> {
            val logMessage = "checkConfig. isFirstInitialize: " + ConfigState.isFirstInitialize()
            val owner = this.presenter
            ConfigLogger.log(owner, logMessage)
            // isFirstInitialize is read a second time here. When it is true, the result is UPDATED
            // without any comparison.
            if (ConfigState.isFirstInitialize()) {
                cloud.galvenor.mobile_sdk.models.a_2.UPDATED
            } else {
                val storedConfig: Configuration? = ConfigStore.current()
                // With no stored configuration there is nothing to compare, so the result is
                // UPDATED.
                if (storedConfig != null) {
                    val newConfig = this.arg as GalvenorConfiguration
                    val urlChanged = newConfig.domain != storedConfig.domain
                    val endpointChanged = newConfig.endpointId != storedConfig.endpointId
                    val sccChanged = newConfig.shouldCreateCustomer != storedConfig.shouldCreateCustomer
                    ConfigLogger.log(owner, "checkConfig. isUrlChanged: $urlChanged, isEndpointChanged: $endpointChanged, isShouldCreateCustomerChanged: $sccChanged")
                    // A domain or endpoint change always gives UPDATED. With both unchanged, only
                    // a shouldCreateCustomer switch from true to false gives UPDATED_SCC. A switch
                    // from false to true gives UPDATED, and no change at all gives NOT_UPDATED.
                    if (!urlChanged && !endpointChanged) {
                        if (sccChanged) {
                            if (storedConfig.shouldCreateCustomer && !newConfig.shouldCreateCustomer) cloud.galvenor.mobile_sdk.models.a_2.UPDATED_SCC else cloud.galvenor.mobile_sdk.models.a_2.UPDATED
                        } else cloud.galvenor.mobile_sdk.models.a_2.NOT_UPDATED
                    } else cloud.galvenor.mobile_sdk.models.a_2.UPDATED
                } else cloud.galvenor.mobile_sdk.models.a_2.UPDATED
            }
        }
        2 -> { (this.presenter as OrderDetailsComponent).showOrder((this.arg as Order).id); Unit }
        else -> {
            val node = this.presenter as s.l_2
            val shape = node.r
            val drawScope = this.arg as C0.J_2
            node.w = shape.a(drawScope.a.b(), drawScope.layoutDirection, drawScope)
            Unit
        }
    }
}
