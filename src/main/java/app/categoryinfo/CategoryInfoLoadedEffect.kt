/*
 * Runs side effects after a category's info loads. In order, it subscribes lifecycle callbacks,
 * sends a start-view event to the tech tracker, tracks a view_category analytics event, launches a
 * banner-position fetch into the component cache, and sends a category view to galvenorService.
 * Only the banner fetch is asynchronous. Everything else runs in sequence inside invoke.
 */
package app.categoryinfo

import analytics2.StartView
import analytics3.AnalyticsEvent
import analytics3.Param
import app.errors.safeLaunch
import app.product.mapping.ProductMapper
import catalog.category.CategoryInfo
import tracker.sendEvent

class CategoryInfoLoadedEffect(
    private val component: RealCategoryInfoComponent
) {
    suspend operator fun invoke(categoryInfo: CategoryInfo) {
        val category = categoryInfo.category

        // A new CategoryLifecycleCallbacks is subscribed on every call, so two calls for the same
        // component register two subscribers.
        component.componentContext.lifecycle.subscribe(
            CategoryLifecycleCallbacks(component, categoryInfo)
        )

        with(component) {
            techTracker.sendEvent(
                StartView(
                    category.categoryId.toString(),
                    category.name,
                    null,
                    listOf(ProductMapper.toTrackedItem(category)),
                    ProductMapper.buildParameters(null, null, category)
                )
            )

            analyticsService.track(
                AnalyticsEvent(
                    "view_category",
                    mapOf(
                        "category_code" to Param.StringParam(category.categoryCode),
                        "category_name" to Param.StringParam(category.name)
                    )
                )
            )

            // The fetch is launched on appCoroutineScope and is not awaited. As a result, invoke
            // and the galvenorService send below do not wait for the banners.
            appCoroutineScope.safeLaunch(errorHandler) {
                categoryInfo.let(
                    getCategoryBannersUseCase::invoke
                ).onSuccess { banners ->
                    val bannerPositionMap = banners.associate {
                        it.adPlacement to it.position
                    }
                    val ad = categoryInfo.ad
                    if (ad != null) {
                        // The position is null when no banner matches the ad's placement type, and
                        // setMain still receives that null.
                        val position = bannerPositionMap[ad.adPlacement.placementType]
                        cache.setMain(position)
                    }

                    cache.setBanners(
                        positionMap = bannerPositionMap,
                        localValues = emptyList()
                    )
                }.onFailureIgnoreCancel { throwable ->
                    errorHandler.handle(throwable)
                }
            }

            galvenorService.send(
                HierarchicalCategoryScreen.categoryViewFor(category.categoryId)
            )
        }
    }
}
