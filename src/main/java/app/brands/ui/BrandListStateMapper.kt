/*
 * Maps loaded brand info to GroupedBrands by passing its brand list unchanged to the constructor.
 * The object is itself a function, so it can be used wherever a mapper lambda is expected.
 */
package app.brands.ui

import app.brand2.BrandListInfo
import app.brand2.GroupedBrands

object BrandListStateMapper : (BrandListInfo) -> GroupedBrands {
   override fun invoke(info: BrandListInfo): GroupedBrands {
      return GroupedBrands(info.brands)
   }
}
