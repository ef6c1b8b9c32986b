/*
 * Draws one cell of a lazy grid of promo codes, as a Compose lambda that takes the grid item
 * scope, the cell index, the composer and a change bitmask. It looks up the promo at the index and
 * builds the tap, layout and spacing modifiers. It reads four text color and typography pairs from
 * the current theme and passes them, with a selection flag, to PromocodeItem. Taps go to
 * PromoTapHandler, which gets the theme, the promo and the click handler.
 */
package app.cart

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import app.club.Promocode
import app.theme.ThemeState
import app.theme.getCustomColors
import app.theme.getCustomTypography
import app.ui.utils.toDp
import cart.main.PromocodeChangeHandler
import androidx.compose.ui.j

class ListItemContent(
    private val items: List<Promocode>?,
    private val selectedKey: String,
    private val theme: ThemeState,
    private val onItemClick: PromocodeChangeHandler,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int
    ) {
        var dirty: Int = changed

        // The 0x70 bits tell whether the caller already knows if index changed. When they are zero
        // the composer is asked, which adds 32 if index changed and 16 if it did not.
        if (changed and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The cell is skipped only when the masked bits equal 0x90 and the composer allows
        // skipping. For example, changed 0x80 with an unchanged index gives dirty 0x90, which
        // matches. A changed index gives 0xA0, which masks to 0x80, so the cell is drawn.
        if (dirty and 0x2d1 != 0x90 || !composer.skipping) {
            // A null list draws nothing for this cell, while an index outside a non-null list
            // throws from get.
            val promo = this.items?.get(index)
            if (promo != null) {
                val clickableModifier = e_2.f(Modifier, 16f)
                    .pointerInput(
                        Unit,
                        PromoTapHandler(
                            theme,
                            this.onItemClick,
                            promo
                        )
                    )
                val contentModifier = f_2.c(e_2.i(Modifier, 8f, 16f, 8f, 6), 177f)
                    .then(f_2.c)
                val sizeModifier = f_2.e(f_2.a, 32f, 0.0f, 2)
                val paddingModifier = e_2.j(Modifier, 0.0f, 12f, 0.0f, 7f, 5)
                val currentCustomColors = getCustomColors(composer).text
                val currentCustomTypography =
                    getCustomTypography(composer).body.regular
                val currentCustomColors2 =
                    getCustomColors(composer).text
                val currentCustomTypography2 =
                    getCustomTypography(composer).body.bold
                val currentCustomColors3 =
                    getCustomColors(composer).text
                val currentCustomTypography3 =
                    getCustomTypography(composer).body.medium
                val currentCustomColors4 =
                    getCustomColors(composer).text
                val currentCustomTypography4 =
                    getCustomTypography(composer).caption.regular
                // The cell is marked selected when its number equals the given key.
                val isSelected = selectedKey == promo.number
                val onePx = toDp(1, composer, 6)
                PromocodeItem(
                    promo,
                    clickableModifier,
                    contentModifier,
                    sizeModifier,
                    paddingModifier,
                    currentCustomColors.primary,
                    currentCustomTypography,
                    currentCustomColors2.primary,
                    currentCustomTypography2,
                    currentCustomColors3.primary,
                    currentCustomTypography3,
                    currentCustomColors4.primary,
                    currentCustomTypography4,
                    10,
                    isSelected,
                    7f,
                    onePx,
                    composer,
                    0x6C08,
                    0,
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
