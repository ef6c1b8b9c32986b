/*
 * Serializable login request body holding phone, code and a nullable device id whose serial key is
 * deviceID.
 */
package login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.auth.data.dto.login.LoginRequest")
data class LoginRequest constructor(
    @SerialName("phone") public val phone: String,
    @SerialName("code") public val code: String,
    @SerialName("deviceID") public val deviceId: String?,
) {

}
