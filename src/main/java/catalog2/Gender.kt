/*
 * Two serializable values, encoded by kotlinx.serialization under their constant names.
 */
package catalog2

import kotlinx.serialization.Serializable

@Serializable
enum class Gender {
    Male,
    Female,
}
