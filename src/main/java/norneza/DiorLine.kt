package norneza

import shop.catalog.localizeTitle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps stored data readable if the class is renamed or moved. Changing it
 * breaks decoding of values stored earlier.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.domain.norneza.DiorLine")
data class DiorLine(val value: String) {

    /**
     * Computed on first access. Delegated properties are not serialized and are not part of equals
     * or hashCode.
     */
    val label: String by lazy { localizeTitle(value) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiorLine) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

}

/** The name the catalog component gives a shop-in-shop line. */
typealias ProductLine = DiorLine

/** The name the shop-in-shop component and its bottom sheet give a line. */
typealias BrandLine = DiorLine
typealias ShortShopLine = DiorLine
