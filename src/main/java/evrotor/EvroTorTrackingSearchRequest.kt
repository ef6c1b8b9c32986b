/*
 * Serializable payload reporting a search, carrying the link, the searched phrase and a timestamp
 * string, each keyed by property name.
 */
package evrotor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.core.analytics.data.retail_rocket.EvroTorTrackingSearchRequest")
data class EvroTorTrackingSearchRequest(val link: EvroTorLink,
                                             val searchPhrase: String,
                                             val timestamp: String) {
    companion object
}
