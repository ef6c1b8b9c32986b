/*
 * Stores the arguments of one VolumeLabel call so the call can be run again with whichever
 * composer is passed in.
 */
package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class ButtonLambda(
    val text: String,
    val enabled: Boolean,
    val strokeWidth: Float,
    val content: () -> Unit,
    val changedFlags: Int,
    val flags: Int,
) : Lambda<Unit>(2),
    (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // The incoming p2 is ignored; the saved changedFlags with 0x1 ORed in go through
        // updateChangedFlags.
        VolumeLabel(
            text,
            enabled,
            strokeWidth,
            content,
            p1,
            updateChangedFlags(changedFlags or 0x1),
            flags,
        )
    }
}
