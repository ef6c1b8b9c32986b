/*
 * Keeps the arguments of a filter section call so the composer can run it again, passing the
 * captured size config, labels, click handler, selection, modifier and enabled flag to
 * FilterComposables.filterSection.
 */
package app.catalog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

class FilterSectionComposable(
    private val filterConfig: AppButtonSize,
    private val labels: List<String>,
    private val onClick: FilterSectionClickHandler,
    private val isSelected: Boolean,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val changedFlags: Int,
    private val changedFlags2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // With bit 0 set, a skip test of the form (flags and 0xb) == 2, as used in these lambdas,
        // cannot pass. changedFlags2 goes on as stored.
        val pass = changedFlags or 1
        FilterComposables.filterSection(
            filterConfig,
            labels,
            onClick,
            isSelected,
            modifier,
            enabled,
            composer,
            updateChangedFlags(pass),
            changedFlags2,
        )
    }
}
