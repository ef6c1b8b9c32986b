/*
 * A HomeActions.Intent that carries a link, which defaults to a fixed value when none is given.
 */
package app.orders.events

data class ExtraordinaryCollection(
	val link: String = "https://shop.example/extraordinary_collection/"
) : HomeActions.Intent
