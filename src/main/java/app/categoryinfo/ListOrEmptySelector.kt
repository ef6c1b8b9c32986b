package app.categoryinfo

import app.ui.utils.LoadableState
import catalog.category.CategoryInfo

/**
 * Returns the loaded list, or an empty list while nothing is loaded.
 */
internal object ListOrEmptySelector : (LoadableState<List<CategoryInfo>?>) -> List<CategoryInfo> {
    override operator fun invoke(`$receiver`: LoadableState<List<CategoryInfo>?>): List<CategoryInfo> {
        // Any state with null data yields an empty list, so callers never get null.
        return `$receiver`.data ?: emptyList()
    }
}
