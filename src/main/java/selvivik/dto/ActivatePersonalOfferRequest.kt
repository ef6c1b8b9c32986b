/*
 * Serializable request body that holds one tags string, encoded under the JSON key tags.
 */
package selvivik.dto

import kotlinx.serialization.Serializable

@Serializable
data class ActivatePersonalOfferRequest(
    val tags: String,
)
