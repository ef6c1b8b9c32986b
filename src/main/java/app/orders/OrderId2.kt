package app.orders

typealias OrderId2 = OrderId
