/*
 * Describes a club banner by image URL, title and description, and offers a built-in default.
 */
package app.club

data class ClubBanner(
    val bannerImageUrl: String,
    val title: String,
    val description: String,
) {

    companion object {

        /**
         * The fallback banner loads its image from the app's bundled Android assets through a file
         * URL.
         */
        val DEFAULT = ClubBanner(
            bannerImageUrl = "file:///android_asset/home/club_main.webp",
            title = "клуб ЛУННЫЙ САД",
            description = "выгодные покупки, кешбек и подарки с картой лояльности!"
        )
    }
}
