/*
 * Bundles a brand ad's title, code, banners and products as one value.
 */
package catalog2

data class BrandAdContent(
    val title: String,
    val brandCode : BrandCode,
    val brandBanners : List<Banner>,
    val brandProducts: List<BrandProduct>
)
