/*
 * Serializable value holding a subway name; the empty companion allows extension members.
 */
package catalog2

import kotlinx.serialization.Serializable

@Serializable
data class Subway(val name: String) {
    companion object
}
