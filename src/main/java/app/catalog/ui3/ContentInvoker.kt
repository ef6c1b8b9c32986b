/*
 * Wraps a screen's content call as a plain (Composer, Int) function. Which constructor was used
 * decides the target: kind 0 sends CatalogCallbacks to ProductsComponentContent, and kind 1 sends
 * a CatalogComponent to CatalogScreen.Content. The flags captured at construction get their low
 * bit set (for example 4 becomes 5) and pass through K.n_2.d. The changed value given to invoke is
 * ignored.
 */
package app.catalog.ui3

import androidx.compose.runtime.Composer
import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent
import com.valnodor.mobileapp.features.catalog.presentation.CatalogScreen

class ContentInvoker : (Composer, Int) -> Unit {
    private val kind: Int
    private val owner: Any
    private val changedFlags: Int

    constructor(callbacks: CatalogCallbacks, changedFlags: Int) {
        kind = 0
        owner = callbacks
        this.changedFlags = changedFlags
    }

    constructor(component: CatalogComponent, changedFlags: Int) {
        kind = 1
        owner = component
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> ProductsComponentContent(
                owner as CatalogCallbacks,
                composer,
                K.n_2.d(changedFlags or 1),
            )

            else -> CatalogScreen.Content(
                owner as CatalogComponent,
                composer,
                K.n_2.d(changedFlags or 1),
            )
        }
    }
}
