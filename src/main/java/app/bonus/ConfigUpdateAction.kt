package app.bonus

import app.orders.Order
import app.orders.OrderId

/**
 * Each call passes config's orderId, wrapped in OrderId, to onChange.
 */
internal class ConfigUpdateAction(onChange: Function1<OrderId, Unit>, config: Order) :
    Function0<Unit> {
        private final val onChange: Function1<OrderId, Unit> = onChange
        private final val config: Order = config

        override fun invoke() {
            onChange.invoke(OrderId(config.orderId.value))
       }
}
