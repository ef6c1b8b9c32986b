/*
 * Stores badges, details and a modifier so that calling it with a Composer and an Int runs
 * swatchPanel with all three and that composer.
 */
package app.catalog.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import app.catalog.ui4.Swatches.Color2
import app.catalog.ui4.Swatches.Volume

class ProductDetailsLambda(
    val badges: List<Volume>,
    val details: List<Color2>,
    val modifier: Modifier,
    changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The changed mask comes from the constant 457 rather than from the incoming flags.
        val changed = updateChangedFlags(457)
        swatchPanel(
            badges,
            details,
            modifier,
            composer,
            changed,
        )
    }
}
