/*
 * Holds one date-time, captured by currentInstantSnapshot when the object first initializes.
 */
package app.club

import app.ui.utils.currentInstantSnapshot
import kotlinx.datetime.LocalDateTime

object PromocodeDefaults {
    val defaultDateTime: LocalDateTime = currentInstantSnapshot()
}
