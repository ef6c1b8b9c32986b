/*
 * Restart lambda for showCatalog. It ignores the flags it receives and calls showCatalog again
 * with the saved flags plus bit 0, passed through K.n_2.d.
 */
package catalog

import androidx.compose.runtime.Composer

class CatalogScreenContent(
    private val component: CatalogActions,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        val savedChanged = K.n_2.d(changed or 1)
        CatalogComposables.showCatalog(component, composer, savedChanged)
    }
}
