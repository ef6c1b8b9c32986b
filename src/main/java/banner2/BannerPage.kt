package banner2

/**
 * The screen a banner is shown on; written from BannerRequest.fromQuery, which gives each a page code.
 */
enum class BannerPage {
    Home,
    PLP,
    PDP,
    SPLASH,
    CAT_GUIDE,
    Cart,
}
