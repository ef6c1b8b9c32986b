/*
 * Defines a closed set of boolean catalog filters that kotlinx.serialization can encode and decode
 * polymorphically, each subtype under a fixed SerialName. Eight parameterless data objects leave
 * customName null. Anyquery is the one subtype that carries data, and it forwards its name to
 * customName. The companion's subclasses list gathers the fixed objects for code that needs to
 * enumerate them.
 */
package filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.catalog.domain.filters.StandardBooleanFilterProperty")
public sealed class StandardBooleanFilterProperty(
    public val customName: String? = null
) {
    public companion object {
        /**
         * A getter, so every read builds a new list. It holds only the eight objects; Anyquery is
         * absent because it needs constructor arguments. The order is as written here, not
         * declaration order.
         */
        internal val subclasses: List<StandardBooleanFilterProperty> get() = listOf(
            IsAvailable,
            HasDiscount,
            HasGift,
            IsExclusive,
            IsLimitedCollection,
            IsExtraordinary,
            IsNovelty,
            AvailableInShop,
        )
    }

    @Serializable
    @SerialName("com.example.mobileapp.features.catalog.domain.filters.StandardBooleanFilterProperty.Anyquery")
    public data class Anyquery(
        val name: String,
        val amount: Int,
    ) : StandardBooleanFilterProperty(name)

    /**
     * Objects from here down carry no fields, so their SerialName alone tells them apart when
     * serialized.
     */
    @Serializable
    @SerialName("com.example.mobileapp.features.catalog.domain.filters.StandardBooleanFilterProperty.AvailableInShop")
    public data object AvailableInShop : StandardBooleanFilterProperty()

    @Serializable
    @SerialName("com.example.mobileapp.features.catalog.domain.filters.StandardBooleanFilterProperty.HasDiscount")
    public data object HasDiscount : StandardBooleanFilterProperty()

    @Serializable
    @SerialName("com.example.mobileapp.features.catalog.domain.filters.StandardBooleanFilterProperty.HasGift")
    public data object HasGift : StandardBooleanFilterProperty()

    @Serializable
    @SerialName("com.example.mobileapp.features.catalog.domain.filters.StandardBooleanFilterProperty.IsAvailable")
    public data object IsAvailable : StandardBooleanFilterProperty()

    @Serializable
    @SerialName("com.example.mobileapp.features.catalog.domain.filters.StandardBooleanFilterProperty.IsExclusive")
    public data object IsExclusive : StandardBooleanFilterProperty()

    @Serializable
    @SerialName("com.example.mobileapp.features.catalog.domain.filters.StandardBooleanFilterProperty.IsExtraordinary")
    public data object IsExtraordinary : StandardBooleanFilterProperty()

    @Serializable
    @SerialName("com.example.mobileapp.features.catalog.domain.filters.StandardBooleanFilterProperty.IsLimitedCollection")
    public data object IsLimitedCollection : StandardBooleanFilterProperty()

    @Serializable
    @SerialName("com.example.mobileapp.features.catalog.domain.filters.StandardBooleanFilterProperty.IsNovelty")
    public data object IsNovelty : StandardBooleanFilterProperty()

}
