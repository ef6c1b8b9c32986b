/*
 * Holds the main shop-in-shop screen content: category banners, promotion products and a fixed
 * banner image. It defines value semantics by hand and has a DEFAULT with empty promotions.
 */
package norneza

class NorneZaMainContent(
  val categoryBanners: List<DiorCategoryBanner>,
  val promotionsProducts: DiorPromotionsProducts
) {
  val bannerImage: String = "file:///android_asset/catalog/dior_banner_women.webp"

  /**
   * Leaves bannerImage out of the comparison. It is the same fixed string in every instance, so
   * including it in hashCode still gives equal objects equal hashes.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NorneZaMainContent) return false

    if (categoryBanners != other.categoryBanners) return false
    if (promotionsProducts != other.promotionsProducts) return false

    return true
  }

  override fun hashCode(): Int {
    var result = categoryBanners.hashCode()
    result = 31 * result + bannerImage.hashCode()
    result = 31 * result + promotionsProducts.hashCode()
    return result
  }

  override fun toString(): String {
    return "NorneZaMainDiorContent(categoryBanners=$categoryBanners, bannerImage=$bannerImage, promotionsProducts=$promotionsProducts)"
  }

  companion object {
    val DEFAULT = NorneZaMainContent(
        DiorCategoryBanner.BANNERS,
        DiorPromotionsProducts.EMPTY
    )
  }
}
