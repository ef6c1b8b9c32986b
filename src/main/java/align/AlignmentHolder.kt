package align

import androidx.compose.ui.Alignment

/** Alignment.Companion's values under the names lowered code reads them by. */
object AlignmentHolder {
    object AlignmentCatalog {
        @JvmField val vertical: Alignment.Vertical = Alignment.Top
    }
}
