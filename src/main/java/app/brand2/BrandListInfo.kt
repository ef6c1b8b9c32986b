/*
 * Pairs a mutable list of brands with a list of nameplates.
 */
package app.brand2

import catalog2.Nameplate

data class BrandListInfo(
    val brands: ArrayList<app.brand2.Brand>,
    val nameplates: List<Nameplate>,
)
