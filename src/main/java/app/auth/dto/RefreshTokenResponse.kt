/*
 * Serializable response holding an access token and a refresh token, both required non-null
 * strings, under an explicit serial name.
 */
package app.auth.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.auth.data.dto.refresh_token.RefreshTokenResponse")
class RefreshTokenResponse(
    val accessToken: String,
    val refreshToken: String
)
