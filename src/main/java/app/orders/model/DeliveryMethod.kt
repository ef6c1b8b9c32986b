package app.orders.model

/** The ways an order can be delivered, as the checkout request codes them. */
enum class DeliveryMethod {
    CDEK,
    STORE_PICKUP,
    EXPRESS_DELIVERY,
    GLOVO,
    P2P_DELIVERY,
    POSTAMAT_PICKUP,
    STANDARD_DELIVERY,
}
