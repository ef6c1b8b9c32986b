package alignment

import androidx.compose.ui.Alignment

/** Alignment.Companion's values under the names lowered layouts read them by. */
class AlignmentHolder private constructor() {
    companion object {
        @JvmField val start: Alignment.Horizontal = Alignment.Start
        @JvmField val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
    }

    object AlignmentCatalog {
        @JvmField val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
    }
}
