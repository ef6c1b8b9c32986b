/*
 * Builds the category-info component through the ComponentFactory from the Koin graph and waits
 * for its product pages. It then calls loadAd twice and reloadAd once for the same placement and
 * size. Only the events sent after the pages loaded are counted. There must be two, both AD_CLICK
 * to the tracker's event endpoint, each carrying the app's package name as bid and the placement
 * id under ad_click. So the repeated loadAd sends nothing.
 */
package app.categoryinfo

import android.content.Context
import authtest.AuthTestKoin
import com.google.gson.Gson
import app.di8.ComponentFactory
import catalog2.CategoryCode
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import components.createCategoryInfoComponent
import filter.SortingOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import tracker.TechTracker

/**
 * The category's banner ad: the tracker that CoreModule builds through
 * TechTrackerInitializer sends the banner's AD_CLICK event with the app's bundle; loadAd sends once
 * per component, reloadAd on every call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CategoryAdTrackingTest {

    private val env = AuthTestKoin()
    private val koin = env.start()

    @After
    fun stop() = env.stop()

    @Test
    fun aCategoryBannerIsTrackedOnceOnLoadAndAgainOnEachReload() {
        val component = koin.get<ComponentFactory>().createCategoryInfoComponent(
            categoryCode = CategoryCode("parfyumeriya"),
            componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = {},
            categoryFilters = null,
            sorting = SortingOption.PriceDescending,
        )
        // The category passed to the ad calls comes from the loaded data, so the test waits for it
        // first.
        env.idleUntil { component.productPages.value.data != null }
        val category = component.productPages.value.data!!.category
        val sent = TechTracker.apiClient.getApiClient().sent
        // The tracker list may already hold events from building the component, so counting starts
        // from its current size.
        val before = sent.size

        component.loadAd("category-top", Size(width = 320, height = 100), category)
        // A second loadAd for the same placement in this component sends nothing. reloadAd sends
        // again.
        component.loadAd("category-top", Size(width = 320, height = 100), category)
        component.reloadAd("category-top", Size(width = 320, height = 100), category)

        val events = sent.drop(before)
        assertEquals(2, events.size)
        // Both events go to the same tracker endpoint.
        assertTrue(events.all { it.first == "https://events.tracker.example/event" })
        val requests = events.map { Gson().toJsonTree(it.second).asJsonObject }
        assertEquals(listOf("AD_CLICK", "AD_CLICK"), requests.map { it["et"].asString })
        // The Context comes from the same Koin graph, and its package name is what the tracker
        // sends as bid.
        val app = koin.get<Context>()
        assertEquals(app.packageName, requests.first()["bid"].asString)
        assertEquals("category-top", requests.first()["ad_click"].asJsonObject["placementId"].asString)
    }
}
