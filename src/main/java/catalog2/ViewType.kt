package catalog2

/**
 * How a banner's media is shown; written from its callers (BannerResponseMapper picks it from the
 * media file suffix).
 */
enum class ViewType {
    Image,
    Gif,
    Video,
    /** An ad creative, loaded by its placement code. */
    Ad,
}
