/*
 * Data class of creative fields; sku alone is non-null, and disclaimer alone may be omitted.
 */
package app.product2

internal data class ProductCreativeEntity(
  val requestId: String?,
  val placementId: String?,
  val sku: String,
  val disclaimer: String? = null,
  val externalId: String?,
  val tracking: String?,
  val advertiser: String?,
)
