package alignment

import androidx.compose.ui.Alignment

/** Alignment.Companion's values under the names lowered layouts read them by. */
class Alignments private constructor() {
    companion object {
        @JvmField val start: Alignment.Horizontal = Alignment.Start
        @JvmField val verticalCenter: Alignment.Vertical = Alignment.CenterVertically
        @JvmField val topStart: Alignment = Alignment.TopStart
        @JvmField val TopStart: Alignment = Alignment.TopStart
    }

    /** The default alignments of a Row and a Column. */
    object Defaults {
        @JvmField val rowVertical: Alignment.Vertical = Alignment.Top
        @JvmField val columnHorizontal: Alignment.Horizontal = Alignment.Start
        @JvmField val start: Alignment.Horizontal = Alignment.Start
    }
}
