/*
 * The two public constructors fix kind at 0 or 1 and keep control and onClick as Any. invoke casts
 * them back to DialogControl and a function, or to CatalogModel and B4.m_2. The changed argument
 * is never stored.
 */
package app.productsearch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import catalog.CatalogContent
import catalogmodel.CatalogModel

import app.ui.DialogControl

import kotlin.Unit

/**
 * Restart lambda that calls [DialogHost.showDialog] or [CatalogContent] again, depending on [kind].
 */
class DialogLambda private constructor(
    val kind: Int,
    val modifier: Modifier,
    val control: Any,
    val onClick: Any
) : Function2<Composer, Int, Unit> {

    constructor(modifier: Modifier, dialogControl: DialogControl, onClick: () -> Unit, changed: Int) :
        this(0, modifier, dialogControl, onClick)

    constructor(modifier: Modifier, model: CatalogModel, handler: B4.m_2, changed: Int) :
        this(1, modifier, model, handler)

    override operator fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> {
                // Forwards K.n_2.d(71), not the received flags. The catalog branch uses 65.
                val changedFlags = K.n_2.d(71)
                DialogHost.showDialog(modifier, control as DialogControl, onClick as () -> Unit, composer, changedFlags)
            }
            else -> {
                val changedFlags = K.n_2.d(65)
                CatalogContent(modifier, control as CatalogModel, onClick as B4.m_2, composer, changedFlags)
            }
        }
    }
}
