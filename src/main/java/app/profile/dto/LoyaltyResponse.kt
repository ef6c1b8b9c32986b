/*
 * Holds the loyalty profile payload as read by kotlinx.serialization, with every field nullable.
 * toLoyaltyInfo turns it into the NorviTec model, and hasLoyaltyData checks whether a card number
 * is present.
 */
package app.profile.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class serial name is set explicitly, while each property keeps a serial name equal to its
 * Kotlin name.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.profile.data.dto.GetProfileLoyaltyResponse")
data class GetProfileLoyaltyResponse(
    @SerialName("cardNumber") val cardNumber: String?,
    @SerialName("points") val points: Int?,
    @SerialName("pointsExpirableRemain") val pointsExpirableRemain: Int?,
    @SerialName("pointsExpireDate") val pointsExpireDate: String?,
    @SerialName("remainToGold") val remainToGold: Int?,
    @SerialName("statusChangeDate") val statusChangeDate: String?,
    @SerialName("statusBalance") val statusBalance: Int?,
    @SerialName("statusType") val statusType: String?,
    @SerialName("remainToPlatinum") val remainToPlatinum: Int?,
    @SerialName("segmentExpireDate") val segmentExpireDate: String?,
    @SerialName("segment") val segment: String?,
    @SerialName("history") val history: List<OperationHistoryResponse>?
)
