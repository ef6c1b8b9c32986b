/*
 * Composes one review row in a lazy list: the review at the row index is drawn by ProductReview
 * inside a card-coloured, clickable surface. Change flags for the scope and the index are filled
 * in before the choice to compose or skip.
 */
package app.error.retry

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.i0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.c_2
import app.catalog.DeferredAction
import app.product3.UserReview
import app.theme.LocalCustomColors
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.L
import bridge.runComposable

class ProductRowContent(
    val items: List<UserReview>,
    val productActions: (UserReview) -> Unit,
    val animationState: i0_2,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        flags: Int,
    ) {
        var changedFlags = flags
        // When the caller left bits 0x6 clear, the scope is recorded as 0x4 if it changed or 0x2
        // if not. The index is handled the same way in bits 0x30, using 0x20 and 0x10.
        if ((flags and 0x0000_0006) == 0) {
            changedFlags = changedFlags or if (composer.changed(scope)) {
                0x4
            } else {
                0x2
            }
        }
        if ((flags and 0x0000_0030) == 0) {
            changedFlags = changedFlags or if (composer.changed(index)) {
                0x20
            } else {
                0x10
            }
        }

        // The second argument is false only when the masked flags equal 0x92 exactly. Example:
        // unchanged scope (0x2), unchanged index (0x10), bit 0x80 set and bit 0x1 clear.
        if (composer.C(changedFlags and 0x0000_0001, (changedFlags and 0x93) != 146)) {
            val product = items[index]

            composer.L(-521442675)
            val modifier = with(scope) { Modifier.fillParentMaxWidth(0.84f) }
            val colors = composer.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val surfaceModifier = modifier
                .background(colors.common.backgroundCard, RectangleShape)
                .clickable(onClick = DeferredAction(productActions, 2, product))
            composer.L(1645759291)
            var productDetailCallback = composer.rememberedValue()
            // The callback is created once and stored in the composition, so later recompositions
            // reuse the same PositionLambda instead of building a new one.
            if (productDetailCallback === Composer.Empty) {
                productDetailCallback = PositionLambda(animationState, 0)

                composer.updateRememberedValue(productDetailCallback)
            }
            composer.D()
            @Suppress("UNCHECKED_CAST")
            val finalModifier = c_2.a(surfaceModifier, productDetailCallback as Function1<Any?, Unit>)
            composer.runComposable { ProductReview(product, finalModifier) }

            composer.D()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
