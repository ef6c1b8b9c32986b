package app.orders.events

import catalog2.CategoryCode

/**
 * Intent carrying a category code; kept here because Intent is sealed.
 */
public data class CategoryRequested(
  public val categoryCode: CategoryCode,
) : HomeActions.Intent
