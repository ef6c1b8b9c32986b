package app.news2

/**
 * What a piece of news is; written from its callers (events, promotions and beauty services are
 * all shown as News).
 */
enum class NewsType {
    EVENT,
    PROMOTION,
    BEAUTY_SERVICES,
}
