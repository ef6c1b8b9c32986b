/*
 * Holds three prebuilt composable lambdas for the brand screen. examinationLinkContent puts a
 * toolbar into a slot and fills it with logoToolbarContent, an icon button. historiesContent shows
 * the examination link for a history destination. Each lambda skips its body when the composer is
 * skipping and its flag check reports unchanged inputs.
 */
package app.brand

import Z.ComposableLambda
import androidx.compose.runtime.Composer
import app.theme.LocalCustomColors
import app.banner2.IconButton
import app.toolbar.SlotToolbar
import norneza.DiorDestination as Destination
import app.theme.CustomColors
import androidx.compose.foundation.layout.BoxScope

object BrandContent {

    val logoToolbarContent = ComposableLambda(
        key = -1369620016,
        tracked = false,
        block = { scope: BoxScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.skipping) {
                // (changed and 0x51) == 0x10 needs bit 0 clear, bit 4 set and bit 6 clear; e.g.
                // changed = 0x10 skips while the composer is skipping, and 0x11 does not.
                composer.skipToGroupEnd()
            } else {
                // Throws when no CustomColors is provided higher in the tree; the icon tint comes
                // from colors.icon.primary.
                val colors = composer.consume(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                IconButton(null, 0, colors.icon.primary.value.toLong(), null, null, composer, 0, 27)
            }
        }
    )

    val examinationLinkContent = ComposableLambda(
        key = -920710091,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            if ((changed and 0xB) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                SlotToolbar(null, logoToolbarContent, null, composer, 0x30, 0x5)
            }
        }
    )

    val historiesContent = ComposableLambda(
        key = 103681786,
        tracked = false,
        block = { histories: Destination, _: Boolean, composer: Composer, changed: Int ->
            val changed1 = if ((changed and 0xE) == 0) {
                // Only when the caller left bits 0xE empty is the composer asked about histories:
                // 0x4 is added if it changed, 0x2 if not.
                changed or (if (composer.changed(histories)) 0x4 else 0x2)
            } else changed

            if ((changed1 and 0x28B) == 0x82 && composer.skipping) {
                // E.g. changed = 0x80 with an unchanged destination gives 0x82 and skips while the
                // composer is skipping; a changed one gives 0x84 and renders.
                composer.skipToGroupEnd()
            } else {
                // Only history destinations produce content; any other destination renders
                // nothing.
                if (histories is Destination.DiorHistory) {
                    BrandScreens.ExaminationLink(null, composer, 0)
                }
            }
        }
    )

}
