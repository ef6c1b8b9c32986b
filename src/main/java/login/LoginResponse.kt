/*
 * Serializable login response with an access token and a refresh token, both required when
 * decoding.
 */
package login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.auth.data.dto.login.LoginResponse")
class LoginResponse(
    @SerialName("accessToken") val accessToken: String,
    @SerialName("refreshToken") val refreshToken: String,
)
{
}
