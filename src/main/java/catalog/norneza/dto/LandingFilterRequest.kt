/*
 * A request that names a landing by id; channel is "mob-app" unless given.
 */
package catalog.norneza.dto

import kotlinx.serialization.Serializable

@Serializable
data class LandingFilterRequest(
    val id: Long,
    val channel: String = "mob-app",
)
