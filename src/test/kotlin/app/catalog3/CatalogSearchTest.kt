package app.catalog3

import app.catalog.carousel.FilterRequest
import app.catalog.carousel.OffersRequest
import app.network.ApiBaseUrl
import catalog.filters.FiltersApi
import catalog.filters.dto.FilterInfoRequest
import catalog.search.HintsApi
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.SearchQuery
import errorparser.BffErrorParser
import filter.FilterValues
import filter.SortingOption
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import network.retrofit.JsonConverterFactory
import network.retrofit.ServerErrorCallAdapterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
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

    private val retrofit = run {
        System.setProperty(ShopServer.BASE_URL_PROPERTY, server.baseUrl)
        Retrofit.Builder()
            .baseUrl(ApiBaseUrl.resolve("https://api.shop.example/"))
            .addCallAdapterFactory(ServerErrorCallAdapterFactory(BffErrorParser(jsonParser = Json { ignoreUnknownKeys = true })))
            .addConverterFactory(JsonConverterFactory())
            .build()
    }

    private val catalogApi = retrofit.create(CatalogApi::class.java)

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    private fun query(sorting: SortingOption, filters: FilterValues = FilterValues.EMPTY, categories: Set<CategoryCode>? = null) =
        ProductsQuery(sorting = sorting, filters = filters, categories = categories)

    private fun page(query: ProductsQuery, offset: Int) = runBlocking {
        catalogApi.searchOffers(OffersRequest.fromQuery(null, query, offset, mainSearch = false, anyqueryEnabled = false))
    }

    @Test
    fun hintsSuggestProductsBrandsAndCategoriesForTheTypedText() = runBlocking {
        val hints = retrofit.create(HintsApi::class.java)

        val found = hints.fetchHints("помад", null, null).data
        assertEquals(listOf("Rouge Allure, помада", "SuperStay Matte Ink, помада"), found.hints)
        assertEquals(listOf("Помады"), found.categories!!.map { it.name })
        assertEquals("Макияж", found.categories!!.single().parentName)

        assertEquals(listOf("christian_dior"), hints.fetchHints("dior", null, null).data.brands!!.map { it.code })
        // Nothing typed yet: the popular queries
        assertEquals(listOf("Dior", "Chanel"), hints.fetchHints(null, null, null).data.hints)
    }

    @Test
    fun aFilteredSortedListPagesToItsEnd() {
        val perfume = query(
            SortingOption.PriceDescending,
            FilterValues.EMPTY.copy(brands = setOf(BrandCode("christian_dior"), BrandCode("chanel"))),
            setOf(CategoryCode("parfyumeriya")),
        )
        val first = page(perfume, 0)
        assertEquals(listOf(102L, 105L, 104L, 101L, 103L), first.data.map { it.id })
        assertEquals(5, first.meta.pagination.total)
        assertEquals("chanel", first.data[1].brand!!.code)

        // The next page starts after the items loaded so far; past the last product it is empty.
        assertTrue(page(perfume, first.data.size).data.isEmpty())
    }

    @Test
    fun eachSortingOptionOrdersTheListAsItsCodeSays() {
        fun ids(sorting: SortingOption) = page(query(sorting, categories = setOf(CategoryCode("makiyazh"))), 0).data.map { it.id }

        assertEquals(listOf(106L, 108L, 109L, 110L), ids(SortingOption.DEFAULT))
        assertEquals(listOf(110L, 109L, 108L, 106L), ids(SortingOption.PriceAscending))
        assertEquals(listOf(106L, 108L, 109L, 110L), ids(SortingOption.PriceDescending))
        assertEquals(listOf(109L, 108L, 106L, 110L), ids(SortingOption.Popularity))
        assertEquals(listOf(110L, 109L, 108L, 106L), ids(SortingOption.Newness))
    }

    @Test
    fun filterFacetsCountTheSelection() = runBlocking {
        val filters = retrofit.create(FiltersApi::class.java)
        val request = FilterRequest.fromFilters(
            FilterValues.EMPTY.copy(brands = setOf(BrandCode("lancome"))),
            setOf(CategoryCode("parfyumeriya")),
            null,
        )
        val facets = filters.searchFilters(FilterInfoRequest(query = null, deviceId = null, filters = request)).data

        assertEquals(1, facets.amount)
        // Brands are counted without the brand filter, so the other perfume brands stay choosable.
        assertEquals(mapOf("christian_dior" to 3, "chanel" to 2, "lancome" to 1), facets.brands!!.associate { it.code to it.amount })
        assertEquals(listOf("zhenskaya-parfyumeriya"), facets.categories!!.single().categoriesLevel2!!.map { it.code })
        assertEquals(980000, facets.prices!!.minPrice)
    }
}
