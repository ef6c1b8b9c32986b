/*
 * Models a nameplate's look as a serializable sealed hierarchy with two variants: a standard
 * colour and style pair, or custom colours with a gradient flag and an optional frame colour.
 */
package catalog2

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName values serve as type discriminators in the polymorphic encoding, so changing them
 * changes the encoded form.
 */
@Serializable
@SerialName("com.example.mobileapp.core.common_domain.NameplateType")
sealed interface NameplateType {
    /**
     * Both variants override this, and it defaults to null when no text colour is given.
     */
    val textColor: Color?

    @Serializable
    @SerialName("com.example.mobileapp.core.common_domain.NameplateType.Standard")
    data class StandardNameplateType(

        val colorType: NameplateColor,
        val viewType: NameplateStyle,

        @Serializable(with = ColorSerializer::class)
        override val textColor: Color? = null
    ) : NameplateType

    /**
     * Every Color field names ColorSerializer because Compose Color has no serializer of its own.
     */
    @Serializable
    @SerialName("com.example.mobileapp.core.common_domain.NameplateType.Custom")
    data class CustomNameplateType(
        @Serializable(with = ColorSerializer::class)
        val color: Color,
        val gradient: Boolean,
        @Serializable(with = ColorSerializer::class)
        val frameColor: Color?,
        @Serializable(with = ColorSerializer::class)
        override val textColor: Color? = null
    ) : NameplateType
}
