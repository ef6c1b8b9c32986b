/*
 * Draws SlotToolbar with NorneZaComposables.toolbarSlot as its leading content; RenderComponent
 * uses it as its leading slot.
 */
package app.norneza.category

import androidx.compose.runtime.Composable
import app.toolbar.SlotToolbar as DiorLogoToolbar

object TopBarLambda {

    @Composable
    operator fun invoke() {
        DiorLogoToolbar (
            leading = NorneZaComposables.toolbarSlot
        )
    }
}
