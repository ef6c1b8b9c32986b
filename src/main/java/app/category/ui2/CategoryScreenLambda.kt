/*
 * Invoking it draws SearchToolbar for the held view model, passing the saved flags with bit 0 set
 * and ignoring the changed argument.
 */
package app.category.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

class CategoryScreenLambda(
    private val viewModel: CategoryViewModel,
    private val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        val flags = updateChangedFlags(changedFlags or 0x1)
        SearchToolbar(viewModel, composer!!, flags)
    }
}
