/*
 * Serializable request carrying a nullable guest device id under a fixed serial name.
 */
package auth.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.auth.data.dto.UnificationCustomerRequest")
public class UnificationCustomerRequest(public val guestDeviceId: String?)
