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
}
