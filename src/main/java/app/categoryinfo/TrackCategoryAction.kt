/*
 * Reports a category to the tracking service. It loads all categories, finds the path to the held
 * category info and joins the path with slashes, so a path of Food and Dairy becomes "Food/Dairy".
 * Nothing is tracked when no path is found.
 */
package app.categoryinfo

import catalog.category.CategoryInfo
import catalog.category.findCategoryPath
import java.util.ArrayList

internal class TrackCategoryAction(
    private val repository: CategoryInfo,
    private val component: RealCategoryInfoComponent,
) {
    operator suspend fun invoke() {
        val categories = component.categoriesRepository.allCategories.getData(false)
        val path: List<String>? = repository.findCategoryPath(
            categories, ArrayList()
        )
        var pathStr: String? = null
        if (path != null) {
            pathStr = path.joinToString("/")
        }
        if (pathStr != null) {
            component.evroTorTrackingService.trackCategory(pathStr)
        }
    }
}
