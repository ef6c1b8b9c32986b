/*
 * Stores badges, a modifier and an enabled flag so that calling it with a Composer and an Int runs
 * badgeRow with the badges, the flag and that composer.
 */
package app.catalog.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import app.catalog.ui4.Swatches.Volume

class ProductBadgesLambda(
    val badges: List<Volume>,
    val modifier: Modifier,
    val isEnabled: Boolean,
    changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The changed mask comes from the constant 9, not from the incoming flags.
        val changed = updateChangedFlags(9)
        badgeRow(
            badges,
            isEnabled,
            composer,
            changed,
        )
    }
}
