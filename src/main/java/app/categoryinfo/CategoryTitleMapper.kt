/*
 * Maps loaded category info to its category's code, as a function value of type CategoryInfo to
 * CategoryCode.
 */
package app.categoryinfo

import catalog.category.CategoryInfo
import catalog2.CategoryCode

object CategoryTitleMapper : (CategoryInfo) -> CategoryCode {
    override fun invoke(info: CategoryInfo): CategoryCode {
        return info.category.categoryCode
    }
}
