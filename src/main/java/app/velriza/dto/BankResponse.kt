/*
 * Serializable record of one bank with its name, logo URL and schema, plus nullable package-name
 * and web-client fields.
 */
package app.velriza.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name is independent of this Kotlin package; packageName maps to the
 * "package_name" key.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.sbp_banks.dto.BankResponse")
data class BankResponse(
    val bankName: String,
    val logoURL: String,
    val schema: String,
    @SerialName("package_name")
    val packageName: String?,
    val webClientUrl: String?,
    val isWebClientActive: Boolean?,
)
