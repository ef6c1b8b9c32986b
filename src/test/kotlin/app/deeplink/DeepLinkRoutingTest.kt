package app.deeplink

import android.Manifest
import android.net.Uri
import app.di8.ComponentFactory
import app.resources.DeepLinkResultListener
import authtest.AuthTestKoin
import catalog2.City
import catalog2.CityDataSource
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.MainActivity
import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent
import com.valnodor.mobileapp.features.root.presentation.RootComponent
import deeplink.PushRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Links into the app, as MainActivity takes them: the link listener's deferred link (first launch)
 * waits while onboarding shows and opens its screen once onboarding ends; an app-scheme link opens
 * its tab through the main component's onDeeplink; a link that resolves to nothing changes nothing;
 * a tapped push's id is reported to the push service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkRoutingTest {

    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    private fun found(value: String, deferred: Boolean) = DeepLinkResult(
        DeepLink.AFInAppEventType(JSONObject().put("deep_link_value", value).put("is_deferred", deferred)),
        null,
    )

    @Test
    fun aDeferredLinkOpensAfterOnboardingAndAppLinksOpenTheirTabs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val koin = env.start()
        koin.get<CityDataSource>().selectedCity.value = City(name = "Москва", region = null, cityFias = "moscow", regionFias = null)
        val f = koin.get<ComponentFactory>()
        // As MainActivity builds the root.
        val root = RealRootComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }), false,
            f.get(), f.get(), f.get(), f.get(), f.get(), f.get(), f.get(), f.get(), f.get(),
            f.get(), f.get(), f.get(), f.get(), f.get(), f.get(),
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).get().also { it.rootComponent = root }
        val onboarding = (root.childStack.value.active.instance as RootComponent.Child.Onboarding).component

        DeepLinkResultListener(activity).onDeepLinking(found("https://store.example/product/101", deferred = true))
        assertTrue(root.childStack.value.active.instance is RootComponent.Child.Onboarding)

        env.awaitTrue { onboarding.observeOnboardingInfo().value.data != null }
        repeat(onboarding.observeOnboardingInfo().value.data!!.size) { onboarding.dismiss() }
        val main = root.mainComponent!!
        val catalog = (main.childStack.value.active.instance as MainComponent.Child.Catalog).component
        assertTrue(catalog.childStack.value.active.instance is CatalogComponent.Child.ProductDetails)

        activity.handleDeepLink(Uri.parse("storeapp://personal-settings/favorites"))
        assertTrue(main.childStack.value.active.instance is MainComponent.Child.Favorites)

        // The promotions link opens the promotions list in the Profile tab (it opened the subscriptions screen).
        activity.handleDeepLink(Uri.parse("storeapp://actions/promotions"))
        val profile = (main.childStack.value.active.instance as MainComponent.Child.Profile).component
        assertTrue(profile.childStack.value.active.instance is ProfileComponent.Child.News)

        // The harmless mistake: a product link without an id resolves to nothing, so the tab stays.
        activity.handleDeepLink(Uri.parse("https://store.example/product/none"))
        assertTrue(main.childStack.value.active.instance is MainComponent.Child.Profile)

        // The app opened from a tapped marketing push reports the tap.
        activity.handlePushData(PushRequest(mapOf("RR_NotificationId" to "push-7")))
        env.awaitTrue { env.server.state.pushTaps == listOf("push-7") }
    }
}
