package app.bonus

import app.orders.Order
import app.orders.OrderId2

/**
 * Each call passes config's orderId, wrapped in OrderId2, to onChange.
 */
internal class ConfigUpdateAction(onChange: Function1<OrderId2, Unit>, config: Order) :
    Function0<Unit> {
        private final val onChange: Function1<OrderId2, Unit> = onChange
        private final val config: Order = config

        override fun invoke() {
            onChange.invoke(OrderId2(config.orderId.value))
       }
}
