/*
 * Home output with the same five fields as ProductDetailsRequested: a required offer id and four
 * nullable values, none of which has a default.
 */
package com.valnodor.mobileapp.features.home.presentation

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData

internal data class TelviDexRequested(
    val offerId: OfferId,
    val productId: ProductId?,
    val query: SearchQueryData?,
    val source: SourceData?,
    val position: PositionData?
) : HomeComponent.Output
