/*
 * Carries one history entry as five nullable fields, including two integer point deltas.
 */
package app.profile.dto

import kotlinx.serialization.Serializable

@Serializable
data class OperationHistoryResponse(
    val orderNum: String?,
    val actionDate: String?,
    val name: String?,
    val pointsDelta: Int?,
    val debitedPointsDelta: Int?
)
