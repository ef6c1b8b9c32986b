/*
 * Builds one SearchSuggestion for a query key. When debug mode is off, it calls the hints API,
 * scoped by the selected city's codes, and maps each nullable response list to model types, using
 * an empty list where the response has null. When debug mode is on, it waits one second and
 * returns fixed sample data.
 */
package catalog.search

import app.search.model.SearchBrand
import app.search.model.SearchCategory
import app.search.model.SearchSuggestion
import catalog2.BrandCode
import catalog2.BrandId
import catalog2.CategoryCode
import catalog2.CategoryId
import catalog2.CityDataSource
import catalog2.DebugModeStatusProvider
import catalog2.SearchQuery
import kotlinx.coroutines.delay
import me.brabebex.replica.keyed.KeyedFetcher

class SuggestionFetcher(
    private val cityProvider: CityDataSource,
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val api: HintsApi,
) : KeyedFetcher<SearchQuery, SearchSuggestion> {
    override suspend fun fetch(key: SearchQuery): SearchSuggestion {
        // Both codes are read from the currently selected city. If no city is selected, both are
        // null and are passed to the API as null.
        val cityFias = cityProvider.selectedCity.value?.cityFias
        val regionFias = cityProvider.selectedCity.value?.regionFias
        // The debug flag is read on every fetch, so a change applies to the next fetch without
        // rebuilding the replica.
        return if (!debugModeStatusProvider.debugModeEnabled) {
            // A blank query such as "  " is sent as null, so the API receives no query text.
            val response = api.fetchHints(
                query = key.value.takeIf { it.isNotBlank() },
                cityFias = cityFias,
                regionFias = regionFias,
            ).data

            // popularResults is true exactly when the query is blank, which matches the null query
            // sent above.
            SearchSuggestion(
                popularResults = key.value.isBlank(),
                queries = response.hints?.map { SearchQuery(it) } ?: emptyList(),
                brands = response.brands?.map {
                    SearchBrand(
                        code = BrandCode(it.code),
                        name = it.name,
                        id = BrandId(it.id),
                    )
                } ?: emptyList(),
                categories = response.categories?.map {
                    // The subtitle joins the parent names. For parentName "Face" and
                    // secondParentName "Cream" it gives "Face / Cream". With only the second name
                    // it gives " / Cream", and with neither it gives "".
                    SearchCategory(
                        id = CategoryId(it.id),
                        code = CategoryCode(it.code),
                        title = it.name,
                        subtitle = (if (it.parentName == null) "" else it.parentName)
                            + (if (it.secondParentName == null) "" else " / " + it.secondParentName),
                        imageUrl = it.image,
                    )
                } ?: emptyList(),
                history = response.historyQueries ?: emptyList(),
                redirect = response.redirect,
                query = key.value,
            )
        } else {
            // delay suspends the coroutine rather than blocking the thread.
            delay(1000)
            // This branch tests isEmpty, not isBlank, so "  " yields popularResults false here,
            // unlike the API branch. Brands, categories, history and query ("") are the same for
            // every key.
            SearchSuggestion(
                popularResults = key.value.isEmpty(),
                queries = if (key.value.isEmpty()) {
                    listOf(
                        SearchQuery("dior"),
                        SearchQuery("Праймеры"),
                        SearchQuery("tom ford"),
                        SearchQuery("Тональнй крем"),
                    )
                } else {
                    listOf(
                        SearchQuery("miss dior"),
                        SearchQuery("dior savage"),
                        SearchQuery("dior backstage"),
                        SearchQuery("suvage dior"),
                    )
                },
                brands = listOf(
                    SearchBrand(
                        code = BrandCode("Test"),
                        name = "EXAMPLE BRAND",
                        id = BrandId(1L),
                    ),
                    SearchBrand(
                        code = BrandCode("Test"),
                        name = "CHANEL",
                        id = BrandId(2L),
                    ),
                    SearchBrand(
                        code = BrandCode("Test"),
                        name = "\u0421larins",
                        id = BrandId(3L),
                    ),
                ),
                categories = listOf(
                    SearchCategory(
                        id = CategoryId(615L),
                        code = CategoryCode("category_615"),
                        title = "Dior Backstage Палетка для глаз",
                        subtitle = "",
                        imageUrl = "https://static.shop.example/files/images/tag/part_19/392959/pre/500_500sb.jpg",
                    ),
                    SearchCategory(
                        id = CategoryId(616L),
                        code = CategoryCode("category_616"),
                        title = "Dior Sauvage Парфюм",
                        subtitle = "Парфюмерия",
                        imageUrl = "https://www.dior.com/dw/image/v2/BGXS_PRD/on/demandware.static/-/Sites-master_dior/default/dwc8857010/Y0998004/Y0998004_C099600455_E01_GHC.jpg?sw=160&sh=160",
                    ),
                ),
                history = listOf("DIOR", "Парфюм"),
                redirect = null,
                query = "",
            )
        }
    }
}
