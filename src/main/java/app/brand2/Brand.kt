/*
 * Holds one brand's identifier, code, display name and nameplates.
 */
package app.brand2

import catalog2.BrandCode
import catalog2.BrandId
import catalog2.Nameplate

data class Brand(
    val id: BrandId,
    val code: BrandCode,
    val name: String,
    val nameplates: List<Nameplate>,
)
