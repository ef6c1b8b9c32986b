/*
 * An intent holding the same arguments, in the same order, that onProductClick and onAddToCart
 * take: an offer id plus optional product, query, source and position data.
 */
package app.orders.events

import catalog2.OfferId
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.PositionData

public data class ProductDetailsRequested(
  public val offerId: OfferId,
  public val productId: ProductId?,
  public val query: SearchQueryData?,
  public val source: SourceData?,
  public val position: PositionData?,
) : HomeActions.Intent
