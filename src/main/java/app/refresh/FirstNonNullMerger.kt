/*
 * Prefers the first offer id and falls back to the second, so (null, b) yields b.
 */
package app.refresh

import catalog2.OfferId

object FirstNonNullMerger : (OfferId?, OfferId?) -> OfferId? {
  override operator fun invoke(
    loading: OfferId?,
    products: OfferId?,
  ): OfferId? = loading ?: products
}
