/*
 * Runs the app through Drive, which hosts the activity and the stub server, and reaches components
 * by polling the root's child stack with drive.await until the wanted child is active. Every test
 * first gets through the first launch: the root shows city choosing, then onboarding, whose pages
 * are dismissed until Main appears. From there the tests act either on components (selectCity,
 * onRefresh, onBannerClick) or on the Compose semantics tree (taps, text waits, scroll actions,
 * raw touch events). They then check navigation, the feed's flows or what is on screen.
 */
package com.valnodor.mobileapp.features.home

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.RootForTest
import app.auth.AuthRepository
import app.model.OperationBodyRequest
import cloud.galvenor.mobile_sdk.Galvenor
import com.useinsider.insider.j_2
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.utils.LoadableState
import catalog2.City
import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.valnodor.mobileapp.features.root.presentation.RootComponent
import drive.Drive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

/**
 * The Home header as a user meets it from MainActivity, after the first launch's city and
 * onboarding (Home's visit reaches the marketing SDK and the CRM): a guest signs in from it, the city opens the city choice, a signed-in user's greeting
 * names them and opens their bonus card, their orders show; a banner opens its screen; the feed's
 * end brings the next page of tiles; on a phone the feed fills the screen under the header and its
 * banners swipe.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeHeaderTest {

    /**
     * A new Drive for each test instance, ended by stop after every test.
     */
    private val drive = Drive()

    @After
    fun stop() = drive.stop()

    private fun root() = drive.activity.rootComponent

    /**
     * The cast yields null until Main is the active root child, and await retries until then.
     */
    private fun main(): MainComponent = drive.await { (root().childStack.value.active.instance as? RootComponent.Child.Main)?.component }

    private fun chooseCity() {
        // Picks the first loaded city. An empty list keeps await waiting, because firstOrNull
        // yields null.
        val picker = drive.await { (root().childStack.value.active.instance as? RootComponent.Child.CityChoosing)?.component }
        @Suppress("UNCHECKED_CAST")
        val cities = picker.cityListFlow as StateFlow<LoadableState<List<City>>>
        picker.selectCity(drive.await { cities.value.data?.firstOrNull() })
    }

    /** The feed's list, once it is laid out on screen under the header's greeting. */
    private fun feedBounds(): Rect = drive.await(what = "the feed on screen") {
        // The feed must start at or below the bottom of the greeting and be taller than half the
        // window; until both hold, the lambda gives null and await retries. For example, a
        // 2553-pixel-high decor view needs a list taller than 1276 pixels (integer division).
        val hello = drive.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Привет!" } }.boundsInRoot
        drive.nodes().firstOrNull { SemanticsProperties.VerticalScrollAxisRange in it.config }?.boundsInRoot
            ?.takeIf { it.height > drive.activity.window.decorView.height / 2 && it.top >= hello.bottom }
    }

    private fun throughFirstLaunch() {
        chooseCity()
        val onboarding = drive.await { (root().childStack.value.active.instance as? RootComponent.Child.Onboarding)?.component }
        // Calls dismiss once for each onboarding page that observeOnboardingInfo reports.
        repeat(drive.await { onboarding.observeOnboardingInfo().value.data }.size) { onboarding.dismiss() }
        main()
    }

    @Test
    fun aGuestTapsTheCityThenSignsInFromTheHeader() {
        // These sizes are taken before the launch, so the checks below use drop to look only at
        // entries added after it.
        val events = j_2.d.events.size
        val operations = Galvenor.pendingOperations.size
        throughFirstLaunch()
        drive.await(what = "home_visited") { j_2.d.events.drop(events).firstOrNull { it.name == "home_visited" } }
        drive.await(what = "Home's app.productView") {
            Galvenor.pendingOperations.drop(operations).firstOrNull {
                // Home's visit is recognised by the operation name and the displayPages product
                // id. Safe calls make an operation with another body type be skipped instead of
                // throwing.
                it.systemName == "app.productView" && (it.body as? OperationBodyRequest)?.product?.product?.productIds?.get("displayPages") == "Home"
            }
        }
        // The header's city line opens city choosing again, and choosing a city brings Main back.
        drive.tap("как стартовый город")
        chooseCity()
        main()
        // No bonus control (its unnamed image) for a guest.
        assertTrue(drive.texts().toString(), "[]" !in drive.texts())
        drive.tap("Войдите, чтобы получать бонусы")
        drive.await { root().childStack.value.active.instance as? RootComponent.Child.Auth }
    }

    @Test
    fun aSignedInUserSeesTheirNameAndOrdersAndTheGreetingOpensTheirBonusCard() {
        throughFirstLaunch()
        val phone = "79990000040"
        var done = false
        // Sign-in and the server edits run on another thread inside runBlocking, so the suspending
        // AuthRepository calls do not hold the test thread. Meanwhile the test thread polls done
        // through drive.await.
        thread {
            runBlocking {
                val auth = GlobalContext.get().get<AuthRepository>()
                auth.requestConfirmationCode(phone, "captcha-token")
                // The confirmation code is read back from the stub server for the same phone,
                // keyed with a leading plus.
                auth.loginByConfirmationCode(phone, drive.server.state.codeFor("+$phone")!!, true)
            }
            // The signed-in user gets a first and last name, an item and a placed order on the
            // server, which the feed picks up after the refresh.
            drive.server.state.run {
                profiles["+$phone"]!!.apply { firstName = "Анна"; lastName = "Петрова" }
                setItem("+$phone", 101, 1)
                placeOrder("+$phone", "2026-12-15T10:00:00Z")
            }
            done = true
        }
        drive.await { done.takeIf { it } }
        val feed = (main().childStack.value.active.instance as MainComponent.Child.Home).component
            .childStack.value.active.instance as HomeComponent.Child.Main
        // The feed loads again so that it sees the name and order just set on the server.
        feed.component.onRefresh()
        // With an order, the orders block has it (HomeFeedItemsTest draws the block).
        drive.await { feed.component.orders.value.singleOrNull() }
        feedBounds()
        // Tapping the full name must open the Profile tab while the root stays on Main.
        drive.tap("Анна Петрова")
        drive.await { main().childStack.value.active.instance as? MainComponent.Child.Profile }
        assertTrue(root().childStack.value.active.instance is RootComponent.Child.Main)
    }

    @Test
    fun theServersBannersOpenTheirScreens() {
        throughFirstLaunch()
        val feed = ((main().childStack.value.active.instance as MainComponent.Child.Home).component
            .childStack.value.active.instance as HomeComponent.Child.Main).component
        // Waits for exactly two banners, then clicks each in turn. For each, the Catalog child's
        // class name is taken once it leaves Main, so the list follows banner order.
        val banners = drive.await { feed.brands.value.takeIf { it.size == 2 } }
        val opened = banners.map { banner ->
            feed.onBannerClick(banner)
            val catalog = drive.await { (main().childStack.value.active.instance as? MainComponent.Child.Catalog)?.component }
            drive.await { catalog.childStack.value.active.instance.takeIf { it !is CatalogComponent.Child.Main } }::class.simpleName
        }
        assertEquals(listOf("CategoryInfo", "Brands"), opened)
    }

    @Test
    fun scrollingTheFeedToItsEndLoadsTheNextPageOfTiles() {
        throughFirstLaunch()
        val feed = ((main().childStack.value.active.instance as MainComponent.Child.Home).component
            .childStack.value.active.instance as HomeComponent.Child.Main).component
        // The first page holds 20 tiles. Scrolling to the "socialMedias" item must bring in more.
        drive.await { feed.wishlist.value.size.takeIf { it == 20 } }
        // Finds the first node whose IndexForKey maps the key to a non-negative index and invokes
        // its ScrollToIndex. await retries until such a node exists, and the looper is idled after
        // the scroll.
        fun scrollTo(key: String) = drive.await(what = "the feed") {
            drive.nodes().firstNotNullOfOrNull { n ->
                n.config.getOrNull(SemanticsProperties.IndexForKey)?.invoke(key)?.takeIf { it >= 0 }?.let { n.config[SemanticsActions.ScrollToIndex].action!!(it) }
            }
        }.also { drive.idle() }
        scrollTo("socialMedias")
        drive.await { feed.wishlist.value.size.takeIf { it > 20 } }
        // The second page's last tile, at the end of the tiles' row.
        scrollTo("collections")
        var row = drive.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Подборка 1" } }
        // Climbs from the tile's text to the nearest ancestor that can scroll to an index, which
        // is the tiles' row.
        while (SemanticsActions.ScrollToIndex !in row.config) row = row.parent!!
        // Index 24 is the 25th item of the row, whose text must read "Подборка 25".
        row.config[SemanticsActions.ScrollToIndex].action!!(24)
        drive.waitText("Подборка 25")
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun onAPhoneTheFeedFillsTheScreenUnderTheHeaderAndItsBannersSwipe() {
        throughFirstLaunch()
        feedBounds()
        drive.waitText("Новинки парфюмерии")
        // A finger drags the banner pager from right to left.
        val pager = drive.nodes().first { SemanticsProperties.HorizontalScrollAxisRange in it.config }.boundsInRoot
        // Touch events go to the first Compose root view found under the decor view.
        val view = drive.viewTree(drive.activity.window.decorView).first { it is RootForTest }
        val start = SystemClock.uptimeMillis()
        // Step s of 10 moves x from 50 px inside the right edge toward 50 px inside the left edge,
        // 16 ms apart, with y at the pager's centre. For a pager from 0 to 1000, step 0 gives 950,
        // step 5 gives 950 - 450 = 500, and step 10 gives 50.
        fun touch(action: Int, step: Int) = view.dispatchTouchEvent(MotionEvent.obtain(
            start, start + step * 16L, action, pager.right - 50 - (pager.width - 100) * step / 10, pager.center.y, 0))
        // Down, ten moves with 20 ms of idling between them, then up at the last position make one
        // right-to-left drag.
        touch(MotionEvent.ACTION_DOWN, 0)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, it); drive.idle(20) }
        touch(MotionEvent.ACTION_UP, 10)
        // The next banner's title shows under the pager.
        drive.waitText("Скидки на макияж")
    }
}
