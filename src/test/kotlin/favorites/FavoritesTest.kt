/*
 * Tests the Favorites tab against the stub shop server, with Koin and the server started by
 * AuthTestKoin at construction. Sign-in goes straight through AuthRepository after the account's
 * favourites are seeded on the server. The tab is then built through ComponentFactory with a
 * resumed lifecycle, and every event it emits is collected. Component work runs on the main
 * looper, so await idles that looper and polls a condition. screenTexts composes the tab in a new
 * activity and flattens its semantics tree into texts. The tests cover ordering, opening a
 * product, optimistic removal, rollback on failure or cancellation, and the guest path.
 */
package favorites

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepository
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.crashlytics.CrashlyticsService
import app.di8.ComponentFactory
import app.di8.appKoinModules
import app.errors.ErrorHandler
import app.network.ApiServiceFactory
import analytics3.AnalyticsEvent
import catalog.CatalogActions
import catalog.CatalogComposables
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.theme.ThemeWrapper
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import catalog2.FavoriteJobLauncher
import catalog2.FavoriteRepository
import catalog2.ProductId
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.favorites.createFavoritesComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import me.brabebex.replica.client.ReplicaClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import authtest.AuthTestKoin
import veltanix.TrackingCallback

/**
 * The Favorites tab against the stub shop server: Koin with the
 * program's module list as far as it compiles, the component built as the main component builds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavoritesTest {

    // The stub server and the program's module list, as App.onCreate starts them.
    private val env = AuthTestKoin()
    /**
     * Starts Koin and the stub server when the test class is constructed, so every test gets a
     * fresh environment.
     */
    private val koin = env.start()
    private val server = env.server

    /**
     * The number is stored without "+", but the server's favourites and codes are keyed as "+"
     * followed by this number.
     */
    private val phone = "79990000020"
    /**
     * Holds every event emitted by any tab this test builds, because each tab() call appends here.
     */
    private val requests = mutableListOf<CatalogActions.CatalogEvent>()

    @After
    fun stop() = env.stop()

    private fun signedInTab(vararg favourites: Long): CatalogActions {
        signIn(*favourites)
        return tab()
    }

    private fun signIn(vararg favourites: Long) {
        // The account's favourites are on the server before sign-in refreshes the open tab.
        server.state.favorites("+$phone") += favourites.toList()
        // runBlocking makes sign-in complete before signIn returns. It requests a code with a
        // fixed captcha token, then logs in with the code the stub server issued.
        runBlocking {
            val auth = koin.get<AuthRepository>()
            auth.requestConfirmationCode(phone, "captcha-token")
            auth.loginByConfirmationCode(phone, server.state.codeFor("+$phone")!!, true)
        }
    }

    private fun tab(): CatalogActions {
        val context = DefaultComponentContext(LifecycleRegistry().apply { resume() })
        // Each call creates a new component with its own resumed lifecycle.
        return koin.get<ComponentFactory>().createFavoritesComponent(context) { requests += it }
    }

    /** Runs the main looper (the components' scope) until [check] holds, for at most 10 s. */
    private fun await(check: () -> Boolean) {
        // Times out after 10 seconds and then fails through check with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // The condition is tested after each idle and before the deadline check, so a
            // condition met on the last pass still counts.
            if (check()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * Collects the Compose host views in the tree and does not descend into them.
     */
    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /** The texts of the tab's screen, composed in an activity of its own. */
    private fun screenTexts(tab: CatalogActions): List<String> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { CatalogComposables.showComponent(tab, Modifier, currentComposer, 0) } }
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the Text values of every unmerged semantics node under each Compose root of the
        // new activity.
        return composeRoots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
    }

    /**
     * Returns pairs of product id and favourite flag in the order shown. The list is empty while
     * no data has loaded.
     */
    private fun CatalogActions.shown() =
        observeProducts().value.data?.products.orEmpty().map { it.productId.value to it.isFavorite }

    @Test
    fun theTabListsTheFavouritesNewestFirstAndOpensAProduct() {
        val tab = signedInTab(101, 103)

        await { tab.shown().isNotEmpty() }
        // 103 is listed before 101 although 101 was added first, which is the newest-first order.
        assertEquals(listOf(103L to true, 101L to true), tab.shown())
        assertEquals(2, tab.observeProducts().value.data?.productsAmount)

        // The tab's screen shows both favourites.
        val shown = screenTexts(tab)
        val names = tab.observeProducts().value.data!!.products.map { it.name }
        // Names are compared ignoring case. The isNotEmpty guard keeps all() from passing on an
        // empty list.
        assertTrue(shown.toString(), names.isNotEmpty() && names.all { n -> shown.any { it.equals(n, ignoreCase = true) } })

        tab.onProductCardClick(103, ProductId(103), null, null, null)
        // Only the event type is checked, not its arguments.
        assertEquals(CatalogActions.CatalogEvent.ProductDetailsRequested::class, requests.single()::class)
    }

    @Test
    fun aToggleOffLeavesTheListAndTheServerAndIsRolledBackWhenTheRequestFails() {
        val tab = signedInTab(101, 103)
        await { tab.shown().size == 2 }

        // Passing isFavorite = false removes 103. The list and the server set must then both hold
        // only 101.
        tab.onFavoriteIconCLick(ProductId(103), isFavorite = false)
        await { tab.shown() == listOf(101L to true) }
        assertEquals(setOf(101L), server.state.favorites("+$phone").toSet())

        // The server goes away: the optimistic mark is rolled back and 101 stays a favourite.
        server.stop()
        // The server was stopped just above, so this removal's request fails.
        tab.onFavoriteIconCLick(ProductId(101), isFavorite = false)
        // observeFavorites becoming empty marks the end of the failed toggle. After that, 101 must
        // still be listed as a favourite and the server set must be unchanged.
        await { tab.observeFavorites().value.isEmpty() }
        assertEquals(listOf(101L to true), tab.shown())
        assertEquals(setOf(101L), server.state.favorites("+$phone").toSet())
    }

    /** A toggle cancelled before its request is sent is rolled back, not kept. */
    @Test
    fun aToggleCancelledBeforeItsRequestIsRolledBack() {
        val tab = signedInTab(101, 103)
        await { tab.shown().size == 2 }
        val p = tab.observeProducts().value.data!!.products.first { it.productId == ProductId(101) }
        // Calls FavoriteRepository directly on Main. The one-hour timeout keeps the toggle
        // pending, so only the cancel below ends it.
        val job = CoroutineScope(Dispatchers.Main).launch {
            koin.get<FavoriteRepository>().updateFavorite(
                catalog2.FavoriteProduct(p.productId, p.vendorCode, p.name, p.price, p.brandCode, p.brandName, null),
                false,
                kotlin.time.Duration.parse("1h"),
            )
        }
        // The optimistic removal is visible before the job is cancelled.
        await { (101L to true) !in tab.shown() }

        job.cancel()
        await { job.isCompleted }
        // After cancellation the original list comes back, 103 then 101.
        assertEquals(listOf(103L to true, 101L to true), tab.shown())
    }

    /** A guest's tab: empty, with the catalog button; a toggle asks for sign-in, and signing in shows the favourites. */
    @Test
    fun aGuestSeesNoFavouritesAToggleAsksForSignInAndSigningInShowsThem() {
        val signInRequests = mutableListOf<Unit>()
        // Unconfined starts collecting at once, so every sign-in request that ErrorHandler emits
        // during the test is recorded.
        CoroutineScope(Dispatchers.Unconfined).launch {
            koin.get<ErrorHandler>().authorizationFlow.collect { signInRequests += it }
        }
        val tab = tab()
        // For a guest, non-null data is the sign that loading has finished.
        await { tab.observeProducts().value.data != null }
        assertEquals(emptyList<Pair<Long, Boolean>>(), tab.shown())
        // The guest's empty-state message and the catalog button must both be on screen.
        assertTrue(screenTexts(tab).containsAll(listOf("В избранном пока ничего нет", "ПЕРЕЙТИ В КАТАЛОГ")))

        // A guest's toggle must ask for sign-in and leave the list empty.
        tab.onFavoriteIconCLick(ProductId(101), isFavorite = false)
        await { signInRequests.isNotEmpty() }
        assertEquals(emptyList<Pair<Long, Boolean>>(), tab.shown())

        // Signing in refreshes the open tab with the customer's favourites.
        signIn(101, 103)
        // The tab built before sign-in shows the favourites without being rebuilt.
        await { tab.shown() == listOf(103L to true, 101L to true) }
    }
}
