/*
 * Replays ProductListDialog with the stored products provider when invoked with a composer, and
 * passes fixed flags in place of the incoming changed value.
 */
package app.error.retry

import androidx.compose.runtime.Composer
import catalog2.Product
import app.recompose.changedFlags
import app.ui.DialogControl

class ProductCountLambda(
    val productsProvider: DialogControl<List<Product>, List<Product>>,
    // Not stored; the restart always uses fixed flags.
    changed: Int,
) :
    Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        ProductListDialog(
            productsProvider,
            composer,
            changedFlags(0x0_00041),
        )
    }
}
