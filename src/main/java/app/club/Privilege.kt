/*
 * Describes a privilege by a resource-backed name, optional value text, an enabled flag and a
 * withGem flag.
 */
package app.club

import dev.icerock.moko.resources.desc.ResourceStringDesc

data class Privilege(
    val name: ResourceStringDesc,
    val value: String = "",
    val isEnabled: Boolean = true,
    val withGem: Boolean = false,
)
