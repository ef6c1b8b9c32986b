/*
 * Pairs a required placement id with a nullable map of custom parameters.
 */
package app.product2

internal data class ProductCreativeQuery(
  val placementId: String,
  val customParams: Map<String, Any>?
)
