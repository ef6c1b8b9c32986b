/*
 * Wraps the bank list read from the "dictionary" key; a missing key yields an empty list.
 */
package app.velriza.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.sbp_banks.dto.BanksResponse")
data class BanksResponse(
    @SerialName("dictionary")
    val banks: List<BankResponse> = emptyList(),
)
