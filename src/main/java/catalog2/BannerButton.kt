/*
 * Holds one banner button's link and label, serialized under a fixed name.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.BannerButton")
public data class BannerButton(
    val url: String,
    val text: String,
) {
    public companion object
}
