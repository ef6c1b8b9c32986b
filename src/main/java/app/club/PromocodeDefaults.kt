package app.club

import app.ui.utils.currentInstantSnapshot
import ti.k_2

object PromocodeDefaults {
    /**
     * Taken once, when this object is first used, and then reused by every promocode.
     */
    val defaultDateTime: k_2 = currentInstantSnapshot()
}
