/*
 * Stores details, a modifier and an expanded flag so that a call runs volumeRow with the details,
 * the flag and the given composer.
 */
package app.catalog.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import app.catalog.ui4.Swatches.Color2

class ProductSectionLambda(
    val details: List<Color2>,
    val modifier: Modifier,
    val isExpanded: Boolean,
    changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The mask comes from the constant 9.
        val changed = updateChangedFlags(9)
        volumeRow(
            details,
            isExpanded,
            composer,
            changed,
        )
    }
}
