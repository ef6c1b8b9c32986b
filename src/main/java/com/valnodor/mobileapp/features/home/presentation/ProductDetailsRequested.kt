/*
 * Home output describing a product by a required offer id and a nullable product id, search query,
 * source and position; none of them has a default, so every caller passes all five.
 */
package com.valnodor.mobileapp.features.home.presentation

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData

internal data class ProductDetailsRequested(
    val offerId: OfferId,
    val productId: ProductId?,
    val query: SearchQueryData?,
    val source: SourceData?,
    val position: PositionData?
) : HomeComponent.Output
