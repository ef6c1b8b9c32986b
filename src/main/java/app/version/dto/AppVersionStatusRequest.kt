/*
 * Serializable request carrying platform and current_version; the one-argument constructor fixes
 * platform to "android".
 */
package app.version.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class AppVersionStatusRequest(
    val platform: String,
    @SerialName("current_version")
    val version: String
) {
    constructor(version: String) : this("android", version)
}
