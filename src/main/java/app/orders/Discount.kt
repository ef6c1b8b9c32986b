/*
 * Pairs a discount's display name with its amount as Money.
 */
package app.orders

import catalog2.Money

data class Discount(
    val name: String,
    val amount: Money,
)
