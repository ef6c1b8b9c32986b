package align

import androidx.compose.ui.Alignment

/** The alignments that lowered Rows and Columns pass to their measure policies. */
object Alignments {
    /** A Row's vertical alignment where the Row names one (centered). */
    @JvmField val rowAlignment: Alignment.Vertical = Alignment.CenterVertically
    /** A Column's horizontal alignment (the default, start). */
    @JvmField val columnAlignment: Alignment.Horizontal = Alignment.Start
}
