package orderdetails

/** The order details screen's component as the order history's factories name it. */
typealias OrderDetailsComponent = app.order.ui.OrderDetailActions
