/*
 * Holds one deserialized event from the server, which toEvent turns into News by parsing the
 * optional date strings.
 */
package app.content.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetEventResponse(
  val id: Long,
  val name: String,
  val description: String,
  val previewMobileImage: String? = null,
  val mobileImage: String,
  val url: String? = null,
  val dateFrom: String? = null,
  val dateTo: String? = null,
  val hasNoLimit: Boolean
)
