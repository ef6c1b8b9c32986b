/*
 * Restart block that calls ExpandableCategoryWithLines again for one short line, with its captured
 * expansion flag and details callback. The stored changed mask gets its lowest bit set so the call
 * always runs.
 */
package app.category.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import norneza.ShortShopCategory
import norneza.ShortShopLine

internal class NorneZaLineLambda(
    private val line: ShortShopLine,
    private val isExpanded: Boolean,
    private val onLineDetails: (List<ShortShopCategory>) -> Unit,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changedFlags: Int) {
        ExpandableCategoryWithLines(
            line = line,
            isExpanded = isExpanded,
            onLineDetails = onLineDetails,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
