/*
 * Chooses one of three behaviours by kind: kind 0 tells whether the filter state differs from the
 * initial request, kind 1 draws the city content, and any other kind draws the catalog content.
 */
package app.catalog

import catalog2.CategoryCode
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

class FilterPanelLambda(
    private val kind: Int,
    private val source: Any,
) : Function2<Any, Any, Any> {

    /**
     * This constructor always selects the catalog branch.
     */
    constructor(reference: CatalogClickReference, changed: Int) : this(2, reference)

    override fun invoke(p1: Any, p2: Any): Any {
        when (kind) {
            0 -> {
                val filters = p1 as FilterValues
                val categories = p2 as Set<CategoryCode>
                val component = source as RealFilterMainComponent
                // Changed when filters differ or categories beyond the initial ones are selected
                val hasChanges = if (FilterQueryBuilder.countChangedFilters(filters, component.initialFilterRequest) <= 0) {
                    (categories - (component.initialCategories ?: emptySet<CategoryCode>())).isNotEmpty()
                } else {
                    true
                }
                return hasChanges
            }
            1 -> {
                val composer = p1 as Composer
                val changedFlags = (p2 as Number).toInt()
                // Skipped when the flags mark nothing changed and the composer allows skipping.
                if ((changedFlags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ContentScreens.cityContent(source as CityPresenter, null, composer, 0)
                }
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = updateChangedFlags(1)
                CatalogScreens.catalogContent(source as CatalogClickReference, composer, changed)
                return Unit
            }
        }
    }
}
