/*
 * Restart lambda for showComponent. It calls showComponent again with the saved component, the
 * saved modifier and the saved flags plus bit 0, passed through K.n_2.d; the incoming changedFlags
 * are not used.
 */
package catalog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ComponentContent(
    private val component: CatalogActions,
    private val modifier: Modifier.Companion,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        val savedChanged = K.n_2.d(changed or 0x1)
        CatalogComposables.showComponent(component, modifier, composer, savedChanged)
    }
}
