/*
 * A brand record with a typed id and code, display texts and an optional logo.
 */
package app.product3

import catalog2.BrandCode
import catalog2.BrandId

data class Brand(
    val id: BrandId,
    val code: BrandCode,
    val name: String,
    val description: String,
    val logo: String?,
)
