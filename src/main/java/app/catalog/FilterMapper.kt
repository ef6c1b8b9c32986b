/*
 * Maps its argument according to kind. Kind 0 prepares filter info for display, kind 2 runs a
 * snackbar action when given a throwable, and the other kinds build a value from the argument or
 * the captured source.
 */
package app.catalog

import kotlin.jvm.functions.Function1

class FilterMapper(
    private val kind: Int,
    private val source: Any
) : Function1<Any, Any?> {
    override fun invoke(p: Any): Any? {
        when (kind) {
            0 -> {
                val filterInfo = p as FilterInfo
                var categories: List<FilterCategory>? = filterInfo.categories
                val component = source as RealFilterMainComponent
                // With a root category only its subcategories are offered
                if (component.rootCategoryCode != null) {
                    val categoryMatcher = CategoryMatchDispatch(1, component)
                    // If no category matches, categories becomes null and the info is returned
                    // with its original categories, not pruned by amount.
                    categories = FilterCategoryUtils.findCategory(filterInfo.categories, categoryMatcher)?.subcategories
                }
                // Any category without a positive amount (countInstance) is dropped together with
                // its whole subtree.
                return if (categories != null) {
                    filterInfo.copy(
                        categories = FilterCategoryUtils.filterCategories(categories, FilterPredicate.countInstance)
                    )
                } else {
                    filterInfo
                }
            }
            1 -> {
                val instance = p as L.M_2
                return L.L_2(instance, source as Function1<*, *>)
            }
            2 -> {
                p as Throwable
                (source as SnackbarAction).invoke()
                return Unit
            }
            3 -> {
                p as androidx.compose.runtime.H_2
                return androidx.compose.ui.platform.N_2(0, source as androidx.compose.ui.platform.H0_2)
            }
            else -> {
                p as androidx.compose.runtime.H_2
                return androidx.compose.ui.platform.N_2(1, source as r.f0_2)
            }
        }
    }
}
