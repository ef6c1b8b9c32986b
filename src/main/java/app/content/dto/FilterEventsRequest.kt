/*
 * Builds the serializable events filter request from EventFilterData, with a default channel
 * value.
 */
package app.content.dto

import app.eventfilter.EventFilterData
import kotlinx.serialization.Serializable

@Serializable
class FilterEventsRequest(
  val channel: String = "mob-app",
  val deviceId: String?,
  val storeCode: List<String>?,
  val brandCode: List<String>?,
  val city: String?,
  val date: String?
) {
  companion object {
    fun create(deviceId: String?, filters: EventFilterData): FilterEventsRequest {
      // Empty brand selections become null, and a single store code is wrapped in a one-element
      // list.
      return FilterEventsRequest(
        deviceId = deviceId,
        brandCode = filters.brandCodes.map { it.value }
          .ifEmpty { null },
        storeCode = filters.storeCode?.let { listOf(it) },
        city = filters.city,
        date = filters.day?.date
      )
    }
  }
}
