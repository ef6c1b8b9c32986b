package catalog2

/** A price is a Money amount. */
typealias Price = Money
