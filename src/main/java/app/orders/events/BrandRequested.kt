package app.orders.events

import catalog2.BrandCode

/**
 * Intent carrying a brand code; kept here because Intent is sealed.
 */
public data class BrandRequested(
  public val brandCode: BrandCode,
) : HomeActions.Intent
