/*
 * Picks one of two composable bodies, depending on which constructor was used. The catalog
 * constructor renders CatalogComposables.showCatalog for its component. The state constructor
 * renders a close icon button that flips a Boolean state. Both bodies skip when the changed flags
 * report nothing new and the composer is able to skip.
 */
package catalog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.painterResource
import app.R
import bridge.runComposable

class ButtonContent : Function2<Composer, Int, Unit> {

    // 0: catalog content for a component, 1: icon button bound to a state
    private val kind: Int
    /**
     * Holds either the CatalogActions or the state, and is cast back according to kind.
     */
    private val target: Any

    constructor(component: CatalogActions) {
        kind = 0
        target = component
    }

    constructor(state: k0_2<*>) {
        kind = 1
        target = state
    }

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (kind) {
            0 -> {
                // Example: changedFlags 2 gives 2 and 0xB = 2, so the group is skipped while
                // composer.skipping is true. changedFlags 3 gives 3, so the catalog is drawn
                // again.
                if ((changedFlags and 0xB) != 0x2 || !composer.skipping) {
                    CatalogComposables.showCatalog(target as CatalogActions, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((changedFlags and 0xB) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceableGroup(2124245551)
                    // The toggle lambda is created once per slot and then kept, so it keeps using
                    // the state captured on first composition.
                    var rememberedValue = composer.rememberedValue()
                    if (rememberedValue === Composer.Empty) {
                        @Suppress("UNCHECKED_CAST")
                        val state = target as k0_2<Boolean>
                        rememberedValue = { state.value = !state.value }
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as Function0<Unit>
                    composer.endReplaceableGroup()
                    composer.runComposable {
                        IconButton(onClick = onClick) { Icon(painterResource(R.drawable.ic_close), contentDescription = null) }
                    }
                }
            }
        }
    }
}
