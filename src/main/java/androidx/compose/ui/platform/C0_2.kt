/*
 * Exposes the density, focus manager and haptic feedback composition locals as static fields, to
 * be consumed through a composer.
 */
package androidx.compose.ui.platform

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.unit.Density

/** CompositionLocalsKt: the composition locals that lowered code reads. */
object C0_2 {
    /**
     * Each field holds the local itself, not a current value.
     */
    @JvmField
    val h_4: ProvidableCompositionLocal<Density> = LocalDensity

    @JvmField
    val i_4: ProvidableCompositionLocal<FocusManager> = LocalFocusManager

    @JvmField
    val l_3: ProvidableCompositionLocal<HapticFeedback> = LocalHapticFeedback
}
