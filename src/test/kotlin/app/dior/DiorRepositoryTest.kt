/*
 * Loads the category list, picks the perfume category, then asks the grouped-products source for
 * one brand in it and compares each group's code, offer ids, favourite flags and more-pages flag.
 * A favourite update for offer 101 is then expected to throw, and the replica's cached state for
 * the same query must still match the first load. Each coroutine runs on a main scope, and the
 * test waits on the environment until the launched work has stored its result.
 */
package app.dior

import app.brand2.DetailedBrand
import app.brand2.NorneZaGroupedProducts
import app.brand2.NorneZaQuery
import app.catalog.categories.CategoriesRepository
import authtest.AuthTestKoin
import catalog2.Category
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The shop-in-shop's grouped listing (ProductCacheRepository as the program registers it under
 * DiorRepository): a brand's products of a category, one group per subcategory from
 * offers:search-with-group-by; a guest's favourite is refused and the listing rolls back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiorRepositoryTest {

    private val env = AuthTestKoin()
    private val koin = env.start()
    private val scope = MainScope()

    @After
    fun stop() {
        // The scope is cancelled before the environment stops, so launched coroutines do not
        // outlive the container they use.
        scope.cancel()
        env.stop()
    }

    @Test
    fun aBrandsCategoryListsOneGroupPerSubcategoryAndAGuestsFavouriteRollsBack() {
        var categories: List<Category>? = null
        scope.launch { categories = koin.get<CategoriesRepository>().allCategories.getData() }
        env.idleUntil { categories != null }
        val perfume = categories!!.first { it.categoryCode.value == "parfyumeriya" }

        val repository = koin.get<DiorRepository>()
        val query = NorneZaQuery(DetailedBrand.create(1L, "Dior", emptyList()), perfume)
        var groups: List<NorneZaGroupedProducts>? = null
        scope.launch { groups = repository.norneZaSource.getData(query) }
        env.idleUntil { groups != null }
        fun summary(groups: List<NorneZaGroupedProducts>) =
            groups.map { g -> Triple(g.category.categoryCode.value, g.products.map { it.offerId.value to it.isFavorite }, g.hasMore) }
        assertEquals(
            listOf(
                Triple("zhenskaya-parfyumeriya", listOf(101L to false, 102L to false), false),
                Triple("muzhskaya-parfyumeriya", listOf(103L to false), false),
            ),
            summary(groups!!),
        )

        var failure: Throwable? = null
        scope.launch {
            try {
                repository.updatePromotionFavorite(query, 101L, true, perfume)
            } catch (e: Exception) {
                failure = e
            }
        }
        // The refusal is only visible through the catch block that sets failure, so the test waits
        // on that variable.
        env.idleUntil { failure != null }
        assertNotNull(failure)
        @Suppress("UNCHECKED_CAST")
        val cached = (repository.norneZaSource as KeyedPhysicalReplica<NorneZaQuery, List<NorneZaGroupedProducts>>)
            .getCurrentState(query)!!.data!!.value
        assertEquals(summary(groups!!), summary(cached))
    }
}
