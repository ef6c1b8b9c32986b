/*
 * Builds the serializable promotion filter request, turning an optional NewsTag into a numeric
 * type code.
 */
package app.content.dto

import app.news2.NewsTag
import kotlinx.serialization.Serializable

@Serializable
class FilterPromotionRequest(
  val channel: String = "mob-app",
  val deviceId: String?,
  val type: Int? = null
) {
  companion object {

    fun create(deviceId: String?, tag: NewsTag?): FilterPromotionRequest {
      return FilterPromotionRequest(
        deviceId = deviceId,
        type =  when(tag) {
            // Known tags map to codes 1 to 5, and null or any other tag leaves type null.
            NewsTag.EVENT -> 1
            NewsTag.NEWS -> 2
            NewsTag.PROMOTION -> 3
            NewsTag.VOUCHERS -> 4
            NewsTag.WORKSHOP -> 5
            else -> null
          }
      )
    }
  }
}
