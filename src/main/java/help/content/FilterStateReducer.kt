/*
 * Builds the FilterInfoQuery used as the key for loading filter info. It copies the component's
 * filter target with the current categories and pairs it with the filter values.
 */
package help.content

import catalog2.CategoryCode
import filter.FilterValues
import filter.FilterInfoQuery
import filter.FilterTarget

internal class FilterStateReducer(
	val component: RealStoresFilterComponent
) : Function2<FilterValues, Set<CategoryCode>, FilterInfoQuery> {
	
	override fun invoke(
		filters: FilterValues,
		categories: Set<CategoryCode>
	): FilterInfoQuery {
		// Shadows the parameter so that the fallback below can replace it.
		var categories = categories;
		// With no filters and no categories, query with a single empty category code
		if (filters == FilterValues.EMPTY && categories.isEmpty()) {
			categories = setOf(CategoryCode(""))
		}
		
		val filterTarget = component.filterTarget;
		val newTarget: FilterTarget
		// Each FilterTarget subtype is copied in its own branch because each declares its own
		// copy. Any other subtype throws NoWhenBranchMatchedException.
		when (filterTarget) {
			is FilterTarget.Brand -> {
				newTarget = filterTarget.copy(categories = categories)
			}
			is FilterTarget.Category -> {
				newTarget = filterTarget.copy(categories = categories)
			}
			is FilterTarget.Products -> {
				newTarget = filterTarget.copy(categories = categories)
			}
			is FilterTarget.Search -> {
				newTarget = filterTarget.copy(categories = categories)
			}
			else -> {
				throw NoWhenBranchMatchedException()
			}
		}
		
		return FilterInfoQuery(newTarget, filters)
	}
}
