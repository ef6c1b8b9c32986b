package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The variants glued to a product: its volumes and its colour swatches, each marking the one the
 * product itself is.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.GluingInfo")
data class GluingInfo(
    val volumes: List<Volume>,
    val colorUrls: List<ColorOption>,
) {
    @Serializable
    data class Volume(val value: String, val selected: Boolean)

    @Serializable
    data class ColorOption(val selected: Boolean, val image: String)
}
