/*
 * Holds a subcategory, its click handler, a modifier and saved change flags; invoking it draws
 * LabelText with them, ignoring the changed argument and setting bit 0 of the saved flags.
 */
package app.category.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import catalog2.Category
import kotlin.jvm.functions.Function2

class ProductListContent(
    private val category: Category,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        val flags = updateChangedFlags(changedFlags or 0x1)
        LabelText(category, onClick, modifier, composer!!, flags)
    }
}
