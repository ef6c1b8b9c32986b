/*
 * Models a closed set of content block variants as a sealed interface whose subtypes
 * kotlinx.serialization can encode and decode polymorphically, each holding only the data its
 * block needs.
 */
package app.brand2

import catalog2.Banner
import catalog2.Product
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial names are written as the type discriminator, so changing any of them stops
 * previously encoded data from decoding.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.domain.brands.NorneZaBlock")
sealed interface NorneZaBlock {

    @Serializable
    @SerialName("com.valnodor.mobileapp.features.catalog.domain.brands.NorneZaBlock.NorneZaBannerBlock")
    data class NorneZaBannerBlock(val banners: List<Banner>) : NorneZaBlock

    @Serializable
    @SerialName("com.valnodor.mobileapp.features.catalog.domain.brands.NorneZaBlock.NorneZaBundleBlock")
    data class NorneZaBundleBlock(
        val code: String,
        val name: String,
        val products: List<Product>,
    ) : NorneZaBlock

    @Serializable
    @SerialName("com.valnodor.mobileapp.features.catalog.domain.brands.NorneZaBlock.NorneZaButtonBlock")
    data class NorneZaButtonBlock(val name: String? = null) : NorneZaBlock

    @Serializable
    @SerialName("com.valnodor.mobileapp.features.catalog.domain.brands.NorneZaBlock.NorneZaTextBlock")
    data class NorneZaTextBlock(val text: String) : NorneZaBlock

    @Serializable
    @SerialName("com.valnodor.mobileapp.features.catalog.domain.brands.NorneZaBlock.NorneZaListingBlock")
    data class NorneZaListingBlock(val name: String) : NorneZaBlock
}
