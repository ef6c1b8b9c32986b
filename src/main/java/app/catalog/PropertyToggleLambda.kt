package app.catalog

import app.analytics.AnalyticsTracker
import filter.FilterPromotionName

class PropertyToggleLambda(
    private val tracker: AnalyticsTracker,
    private val filterComponent: FilterPresenter,
) : Function2<FilterPromotionName, Boolean, Unit> {

    override fun invoke(promotion: FilterPromotionName, checked: Boolean) {
        val filterName = promotion.value
        // Only switching a filter on is tracked. Unchecking still toggles the property but sends
        // no event.
        if (checked) {
            tracker.track(9)
        }
        filterComponent.toggleProperty(filterName, checked)
    }
}
