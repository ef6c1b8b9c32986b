/*
 * Builds the bonuses list item. It reads the spend-bonuses flag and the show-program flag from two
 * Compose states, and the write-off from the Cart captured at construction. It then renders
 * BonusesProgramSection on the themed background. The promo click goes to ScreenActionReference
 * with action 1 and the other callback to ProductActionHandler with action 4, both bound to the
 * same component.
 */
package app.orders.placement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bonus.BonusesProgramSection
import cart.main.ProductActionHandler
import app.graphics2.BackgroundShapes
import app.profile.ScreenActionReference
import app.theme.LocalCustomColors
import cart.Cart

/**
 * Lazy list item with the bonuses program section on the themed background.
 * Throws when no custom colors are provided.
 */
class ToggleItemContent(
    private val listState: Cart,
    private val viewModel: OrderPlacementComponent2,
    private val flagState: State<Boolean>,
    private val enabledState: State<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        if ((p3 and 0b1010001) != 0b010000 || !p2.skipping) {
            val modifierPadding = Modifier.padding(
                top = 16.dp,
            )
            // When consume yields null, the exception propagates out of invoke and the section is
            // not drawn.
            val brandConfig = p2.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            // The top padding lies outside the background and the start, end and bottom 16.dp
            // padding lies inside it, matching the summary card item.
            val modifierBackground = modifierPadding
                .background(
                    color = brandConfig.colors.invert,
                    shape = BackgroundShapes.Default,
                )
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                )
            BonusesProgramSection(
                modifier = modifierBackground,
                writeOff = listState.orderDetails.bonuses.writeOff,
                isSpendBonuses = flagState.value,
                needToShowBonusesProgram = enabledState.value,
                onPromoClick = ScreenActionReference(1, viewModel),
                onSearchOpen = ProductActionHandler(4, viewModel),
                composer = p2,
                changed = 0,
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}
