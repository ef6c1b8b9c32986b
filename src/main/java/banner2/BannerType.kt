package banner2

/**
 * The kind of banner asked for; written from BannerRequest.fromQuery, which gives each a type code.
 */
enum class BannerType {
    GIF,
    VIDEO,
    STATIC,
    PROMO_AREA,
    MAIN,
    CUBE,
    RUNNING_LINE,
    ;

    /**
     * The names the home feed asks its blocks by: the main banners, the slider's dynamic banners,
     * the single rectangle banner and the brand-ad banners; the home tiles (BannersRepositoryImpl).
     */
    companion object {
        val General = MAIN
        val Slider = GIF
        val Rectangle = STATIC
        val BrandAd = PROMO_AREA
        val Tile = CUBE
        val RunningLine = RUNNING_LINE
    }
}
