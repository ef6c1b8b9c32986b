package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where the sign-in flow was started from.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.AuthStartSource")
enum class AuthStartSource {
    Home,
    Profile,
    ProductDetails,
    Cart,
    AuthRequiredBottomSheet,
}
