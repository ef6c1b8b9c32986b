/*
 * Asks the screen to load the ad with the current query, the banner size and the category. The
 * query is read when the action runs, not when it is built.
 */
package app.categoryinfo

import androidx.compose.runtime.State
import catalog.category.CategoryInfo
import tech.belbedex.advertisingsdk.creative.domain.model.Size

class OnSuccessAction(
    private val presenter: CategoryScreen,
    private val size: Size,
    private val category: CategoryInfo,
    private val searchQuery: State<*>
) : () -> Unit {
    override fun invoke() {
        val query = searchQuery.value as String
        presenter.loadAd(query, size, category.category)
    }
}
