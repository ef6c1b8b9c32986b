package app.ui

/**
 * Restarts [SystemBarsEffect] when its scope recomposes.
 */
class SheetBarsContent(
    val changed: Int
) : Function2<androidx.compose.runtime.h_2, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.h_2, flags: Int) {
        // Passes the original flags, with bit 0 set, through K.n_2.d.
        SystemBarsEffect(K.n_2.d(changed or 1), composer)
    }
}
