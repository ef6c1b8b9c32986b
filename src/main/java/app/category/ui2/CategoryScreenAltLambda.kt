/*
 * Holds a view model and saved change flags; invoking it ignores the changed argument and draws
 * SearchToolbar with those flags, bit 0 set.
 */
package app.category.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

class CategoryScreenAltLambda(
    private val viewModel: CategoryViewModel,
    private val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        val flags = updateChangedFlags(changedFlags or 0x1)
        SearchToolbar(viewModel, composer!!, flags)
    }
}
