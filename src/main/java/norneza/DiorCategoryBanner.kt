/*
 * Describes a promotional banner as an image address with an optional link, and keeps a fixed list
 * of such banners in the companion.
 */
package norneza

data class DiorCategoryBanner(val image: String, val link: String?) {

    companion object {
        /**
         * Four entries that share one image and differ only in their link. The list is built once,
         * when the companion is first initialized, and link is non-null in each entry even though
         * its type allows null.
         */
        val BANNERS = listOf(
            DiorCategoryBanner(
                image = "https://static.cosmetics-shop.example/files/images/tag/part_19/387898/pre/500_500sb.jpg",
                link = "https://cosmetics-shop.example/brands/christian_dior/zhenskie_aromaty/",
            ),
            DiorCategoryBanner(
                image = "https://static.cosmetics-shop.example/files/images/tag/part_19/387898/pre/500_500sb.jpg",
                link = "https://cosmetics-shop.example/brands/christian_dior/muzhskie_aromaty/",
            ),
            DiorCategoryBanner(
                image = "https://static.cosmetics-shop.example/files/images/tag/part_19/387898/pre/500_500sb.jpg",
                link = "https://cosmetics-shop.example/brands/christian_dior/makiyazh/",
            ),
            DiorCategoryBanner(
                image = "https://static.cosmetics-shop.example/files/images/tag/part_19/387898/pre/500_500sb.jpg",
                link = "https://cosmetics-shop.example/brands/christian_dior/uhod_za_kozhey/",
            ),
        )
    }

}
