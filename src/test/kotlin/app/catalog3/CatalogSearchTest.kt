/*
 * Sends catalog searches through CatalogApi with requests built by the app's
 * OffersRequest.fromQuery, against the stub shop server. The tests check the raw response's order,
 * total and paging, and what mapProductPage makes of it. page builds a request from a
 * ProductsQuery with null as the first argument, mainSearch and anyqueryEnabled off, and the given
 * offset, and blocks until the response arrives. Each sorting option is checked on the same four
 * makeup products.
 */
package app.catalog3

import stubtest.shopRetrofit
import app.catalog.carousel.OffersRequest
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.Money
import catalog2.MoneyAmount
import filter.FilterValues
import filter.SortingOption
import kotlinx.coroutines.runBlocking
import network.dto.mapProductPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shop.catalog.ProductsQuery
import stubserver.ShopServer

/**
 * The catalog's search jobs through the app's API interfaces and request builders, on a Retrofit
 * put together as ApiServiceFactory does it, against the stub shop server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CatalogSearchTest {

    private val server = ShopServer().start()

    private val retrofit = server.shopRetrofit()

    private val catalogApi = retrofit.create(CatalogApi::class.java)

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    /**
     * With the defaults, most calls only need to pass a sorting option.
     */
    private fun query(sorting: SortingOption, filters: FilterValues = FilterValues.EMPTY, categories: Set<CategoryCode>? = null) =
        ProductsQuery(sorting = sorting, filters = filters, categories = categories)

    private fun page(query: ProductsQuery, offset: Int) = runBlocking {
        // offset is the number of items already loaded, so the next page starts right after them.
        catalogApi.searchOffers(OffersRequest.fromQuery(null, query, offset, mainSearch = false, anyqueryEnabled = false))
    }

    @Test
    fun aFilteredSortedListPagesToItsEnd() {
        val perfume = query(
            SortingOption.PriceDescending,
            FilterValues.EMPTY.copy(brands = setOf(BrandCode("christian_dior"), BrandCode("chanel"))),
            setOf(CategoryCode("parfyumeriya")),
        )
        val first = page(perfume, 0)
        // Only the Dior and Chanel perfumes match. There are five of them, sorted dearest first.
        assertEquals(listOf(102L, 105L, 104L, 101L, 103L), first.data.map { it.id })
        assertEquals(5, first.meta.pagination.total)

        // As the list shows it: fewer than a full page of 20 means no page follows.
        val products = mapProductPage(first)
        assertEquals(5, products.totalAmount)
        assertFalse(products.hasNextPage)
        assertEquals("Chanel", products.items[1].brandName)
        assertEquals(Money(MoneyAmount(16500, 0)), products.items[1].price)

        // The next page starts after the items loaded so far; past the last product it is empty.
        assertTrue(page(perfume, first.data.size).data.isEmpty())
    }

    @Test
    fun eachSortingOptionOrdersTheListAsItsCodeSays() {
        // The same four makeup products with no filters, so only the sorting changes between
        // calls.
        fun ids(sorting: SortingOption) = page(query(sorting, categories = setOf(CategoryCode("makiyazh"))), 0).data.map { it.id }

        // DEFAULT gives the same order as PriceDescending here, and PriceAscending gives that
        // order exactly reversed.
        assertEquals(listOf(106L, 108L, 109L, 110L), ids(SortingOption.DEFAULT))
        assertEquals(listOf(110L, 109L, 108L, 106L), ids(SortingOption.PriceAscending))
        assertEquals(listOf(106L, 108L, 109L, 110L), ids(SortingOption.PriceDescending))
        assertEquals(listOf(109L, 108L, 106L, 110L), ids(SortingOption.Popularity))
        assertEquals(listOf(110L, 109L, 108L, 106L), ids(SortingOption.Newness))
    }
}
