/*
 * Serializable pair of a color's value text and its color URL.
 */
package app.orders

import kotlinx.serialization.Serializable

@Serializable
public data class OrderColor(
  val value: String,
  val colorUrl: String
)
