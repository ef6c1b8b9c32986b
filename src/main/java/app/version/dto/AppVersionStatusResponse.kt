/*
 * Serializable result of the version-status check that maps snake_case JSON keys onto properties.
 * Every field is nullable, so each one can arrive as JSON null.
 */
package app.version.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class AppVersionStatusResponse(
    @SerialName("hard_version")
    val hardVersion: String?,
    @SerialName("soft_version")
    val softVersion: String?,
    @SerialName("text_hard")
    val textHard: String?,
    @SerialName("text_soft")
    val textSoft: String?,
    @SerialName("dolyame_turn")
    val dolyameTurn: Boolean?
)
