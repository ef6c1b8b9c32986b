/*
 * Drives the product card's cart and favourite click handlers against two parents: kind 0 with the
 * search results component, and kind 1 with the home feed cast to HomeActions. One AuthTestKoin
 * supplies the ComponentFactory and the ErrorHandler for both. For each parent the test first
 * waits for a loaded product, then calls the handler and checks either that parent's output list
 * or a counter of authorizationFlow emissions. Both favourite clicks are made as a guest, so the
 * same counter must reach 1 after the search click and 2 after the feed click.
 */
package app.search.ui

import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.orders.events.HomeActions
import authtest.AuthTestKoin
import catalog2.SearchQuery
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import components.createSearchResultComponent
import com.valnodor.mobileapp.features.home.createHomeComponent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The product cards' click handlers (add to cart, favourite): kind 0 reaches the
 * search results component, kind 1 the home feed's HomeActions, each as its parent builds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClickHandlersTest {

    /**
     * Each test instance builds its own Koin environment here, in the field initializers, and
     * stop() ends it after the test.
     */
    private val env = AuthTestKoin()
    private val koin = env.start()
    /**
     * Collects authorizationFlow during the test; stop() cancels it.
     */
    private val scope = MainScope()

    @After
    fun stop() {
        // Cancelling the scope ends the authorizationFlow collector that the test started.
        scope.cancel()
        env.stop()
    }

    @Test
    fun aCardsCartAndFavouriteClicksReachTheSearchResultsAndTheHomeFeed() {
        // Records every output of the search component; the cart click must add exactly one, which
        // single() enforces.
        val searchOutputs = mutableListOf<Any>()
        val results = koin.get<ComponentFactory>().createSearchResultComponent(
            componentContext = DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = { searchOutputs += it },
            searchQuery = SearchQuery("парфюмерная вода"),
            categories = null,
        )
        // env.await returns the lambda's value once it is non-null, so product is the first
        // product of the loaded results.
        val product = env.await { results.searchResult().value.data?.productsData?.products?.firstOrNull() }

        // The cart icon opens the quick sheet for the product.
        CartClickHandler(0, results)(product.offerId, product.productId, null, null, null)
        assertEquals(
            SearchResultComponent.SearchResultIntent.TelviDexRequested(product.offerId, product.productId, null, null, null),
            searchOutputs.single(),
        )

        // A guest's favourite goes to the server, which refuses it: sign-in is asked for.
        var signInAsked = 0
        // The counter is started before the favourite click, so the emission that click causes is
        // counted.
        koin.get<ErrorHandler>().authorizationFlow.onEach { signInAsked++ }.launchIn(scope)
        FavoriteClickHandler(0, results)(product.productId, true)
        // Waits until exactly one sign-in request has been emitted.
        env.awaitTrue { signInAsked == 1 }

        // The home component's outputs, checked with last() because earlier outputs may also be
        // collected here.
        val homeOutputs = mutableListOf<HomeComponent.Output>()
        val home = koin.get<ComponentFactory>().createHomeComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            onOutput = { homeOutputs += it },
        )
        // The cast fails unless the active child of the home stack is Main, and its component
        // implements HomeActions.
        val feed = (home.childStack.value.active.instance as HomeComponent.Child.Main).component as HomeActions
        // onLoad starts loading the feed; the next line waits for its first featured product.
        feed.onLoad()
        val featured = env.await { feed.featured.value.firstOrNull() }

        // The feed's cart icon is its onAddToCart (onCartClick() opens the cart tab): the quick sheet.
        CartClickHandler(1, feed)(featured.offerId, featured.productId, null, null, null)
        assertEquals(
            com.valnodor.mobileapp.features.home.presentation.TelviDexRequested(featured.offerId, featured.productId, null, null, null),
            homeOutputs.last(),
        )
        FavoriteClickHandler(1, feed)(featured.productId, true)
        // The same collector runs on, so the feed's refused favourite takes the count from 1 to 2.
        env.awaitTrue { signInAsked == 2 }
        // A refused favourite leaves no featured product marked as favourite.
        assertTrue(feed.featured.value.none { it.isFavorite })
    }
}
