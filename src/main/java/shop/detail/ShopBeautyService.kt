/*
 * Pairs a news id with an image string for a shop's beauty service.
 */
package shop.detail

import app.news2.NewsId

data class ShopBeautyService(
    val id: NewsId,
    val image: String,
)
