/*
 * Observes the lifecycle for one component and one loaded category. Only the destroy callback does
 * any work: it builds a stop-view event from the category and from the component's state at that
 * moment, then sends it through the component's tech tracker.
 */
package app.categoryinfo

import catalog.category.CategoryInfo
import catalog2.Category
import com.arkivanov.essenty.lifecycle.Lifecycle
import app.product.mapping.ProductMapper
import analytics2.StopView
import tracker.sendEvent

/**
 * Sends the stop-view event for the category when the lifecycle is destroyed.
 */
internal class CategoryLifecycleCallbacks : Lifecycle.Callbacks {
    private val `$category`: CategoryInfo
    private val `$this_components`: CategoryInfoComponentImpl

    constructor(
        componentimpl: CategoryInfoComponentImpl,
        categoryInfo: CategoryInfo
    ) : super() {
        this.`$this_components` = componentimpl
        this.`$category` = categoryInfo
    }

    /**
     * The remaining callbacks do nothing.
     */
    override fun onResume() {
    }
    override fun onPause() {
    }
    override fun onCreate() {
    }
    override fun onDestroy() {
        val component = `$this_components`
        val techTracker = component.techTracker
        val category: Category = `$category`.category
        // Scroll progress is read at destruction, so the event carries its last value.
        val scrollProgress = component.scrollProgress
        val categoryId = category.categoryId.toString()
        // ProductMapper converts the category twice: into a one-element node list, and into query
        // params with the first two arguments null.
        val categoryNodes = listOf(ProductMapper.toCategoryNode(category))
        val queryParams = ProductMapper.toQueryParams(null, null, category)
        techTracker.sendEvent(StopView(scrollProgress, null, categoryId, category.name, queryParams, categoryNodes))
    }
    override fun onStart() {
    }
    override fun onStop() {
    }
}
