/*
 * Serializable calendar filter for one date; nullable fields have no default and must be passed
 * explicitly.
 */
package app.content.dto

import kotlinx.serialization.Serializable

@Serializable
class FilterCalendar(
    val deviceId: String?,
    val date: String,
    val channel: String = "mob-app",
    val storeCode: List<String>?,
    val brandCode: List<String>?,
    val city: String?
)
