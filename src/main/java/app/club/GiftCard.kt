/*
 * Pairs a gift card type with its nominal money amount and description text.
 */
package app.club

import catalog2.Money

data class GiftCard(
    val type: GiftCardType,
    val nominalAmount: Money,
    val description: String
)
