/*
 * The tags a piece of news can carry, serialized by their constant names.
 */
package app.news2

import kotlinx.serialization.Serializable

@Serializable
enum class NewsTag {
    ALL,
    NEWS,
    EVENT,
    PROMOTION,
    VOUCHERS,
    WORKSHOP,
    ARTICLE,
    NOVELTY,
    BEAUTY,
    FAVORITE,
    TECHNOLOGY,
    TRAVELS,
}
