/*
 * Composes the brand screen. ComponentScreen builds a slot layout whose leading slot is
 * BrandContent's toolbar and whose content is HistoryList. HistoryList reads the provider's
 * histories flow and renders each item through BrandContent.historiesContent, which in turn shows
 * ExaminationLink, a web view for a fixed page. Each function opens a restart group and may skip
 * when the composer is skipping and its flag check matches. It also registers itself to be called
 * again on recomposition with bit 0 set in the flags.
 */
package app.brand

import K.updateChangedFlags
import Z.composableLambda
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.e1_2
import androidx.compose.ui.Modifier
import app.ui.utils.PagedItems
import app.ui.utils.uniqueKeyEffect
import androidx.compose.runtime.currentComposer
import bridge.runComposable
import app.ui.utils.withNavigationPadding
import app.banner2.AppWebView
import app.banner2.AppWebViewSettings
import app.banner2.SlotLayout
import app.banner2.showState

object BrandScreens {

    internal fun ComponentScreen(
        component: HistoriesProvider,
        modifier: Modifier.Companion = Modifier,
        composer: Composer,
        changed: Int
    ) {
        val composer1 = composer.startRestartGroup(1139712266)

        val modifier1: Modifier.Companion
        // OR-ing 0x30 first sets bits 4 and 5, so the check needs bit 0 clear, bit 1 set, and bits
        // 3 and 6 clear; e.g. changed = 0x2 gives 0x32, masked to 0x12, which skips.
        if (((changed or 0x30) and 0x5B) == 0x12 && composer1.skipping) {
            composer1.skipToGroupEnd()
            // The incoming modifier is kept on the skip path so that the restart call passes it on
            // unchanged.
            modifier1 = modifier
        } else {
            modifier1 = Modifier
            composer1.runComposable { uniqueKeyEffect(false, true) }
            SlotLayout(
                modifier = modifier1,
                leadingSlot = BrandContent.examinationLinkContent,
                trailingSlot = null,
                content = composableLambda(-1168678285, composer1) { composer2: Composer, _: Int ->
                    HistoryList(
                        component = component,
                        modifier = Modifier,
                        composer = composer2,
                        changed = 0
                    )
                },
                composer = composer1,
                changed = 0xC36,
                defaults = 0x4
            )
        }

        // On recomposition the function is entered again with the same provider and the modifier
        // chosen above, with bit 0 set in the flags before updateChangedFlags.
        composer1.endRestartGroup()?.updateScope { composer2: Composer, _: Int ->
            ComponentScreen(component, modifier1, composer2, updateChangedFlags(changed or 0x1))
        }
    }

    fun ExaminationLink(modifier: Modifier? = Modifier, composer: Composer, changed: Int = 0) {
        val composer1 = composer.startRestartGroup(-1035581883)

        // Traced: changed = 0 with an unchanged URL yields 0x32, which passes the skip check
        // below. The restart call's changed = 1 yields 0x33, masked to 0x13, so the body runs.
        val changed1 = (if ((changed and 0xE) == 0) {
            (if (composer1.changed("https://beauty-store.example/brands/house_brand/examination/")) 0x4 else 0x2) or changed
        } else changed) or 0x30

        val modifier1: Modifier?
        if ((changed1 and 0x5B) == 0x12 && composer1.skipping) {
            composer1.skipToGroupEnd()
            modifier1 = modifier
        } else {
            modifier1 = Modifier
            composer1.runComposable {
                // The web view builds its own modifier with navigation padding rather than using
                // the modifier parameter.
                AppWebView(url = "https://beauty-store.example/brands/house_brand/examination/", modifier = Modifier.withNavigationPadding())
            }
        }

        composer1.endRestartGroup()?.updateScope { composer2: Composer, _: Int ->
            ExaminationLink(modifier1, composer2, updateChangedFlags(changed or 0x1))
        }
    }

    internal fun HistoryList(
        component: HistoriesProvider,
        modifier: Modifier = Modifier,
        composer: Composer,
        changed: Int = 0
    ) {
        val composer1 = composer.startRestartGroup(1224259621)
        // The inner result is OR-ed back into changed, so bits the caller set stay set; changed =
        // 0 with an unchanged provider gives 0x32, which allows a skip.
        val changed1 =
            changed or (if ((changed and 0xE) == 0) {
                (if (composer1.changed(component)) 4 else 2) or changed
            } else changed) or 0x30

        val modifier1: Modifier
        if ((changed1 and 0x5B) == 0x12 && composer1.skipping) {
            composer1.skipToGroupEnd()
            modifier1 = modifier
        } else {
            modifier1 = Modifier
            // Reads the current value of component.histories through the composer and casts it to
            // PagedItems<Any> for showState.
            @Suppress("UNCHECKED_CAST")
            val histories = e1_2.b(component.histories, composer1).value as PagedItems<Any>
            composer1.runComposable {
                // Retry does nothing here; each item that showState hands to the callback is
                // passed, with its loading flag, to historiesContent under the current composer.
                showState(histories, Modifier.fillMaxSize(), onRetryClick = {}) { destination, loading ->
                    BrandContent.historiesContent.invoke(destination, loading, currentComposer, 0)
                }
            }
        }

        composer1.endRestartGroup()?.updateScope { composer2: Composer, _: Int ->
            HistoryList(
                component = component,
                modifier = modifier1,
                composer = composer2,
                changed = updateChangedFlags(changed or 0x1)
            )
        }
    }

}
