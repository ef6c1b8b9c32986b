/*
 * Serializable request body carrying one refresh token string, under an explicit serial name.
 */
package app.auth.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.auth.data.dto.refresh_token.RefreshTokenRequest")
data class RefreshTokenRequest(
    val refreshToken: String
)
