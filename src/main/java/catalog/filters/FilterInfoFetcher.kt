/*
 * Fetches filter metadata for one query as the keyed fetcher of the filter replica. In debug mode
 * it waits a second and returns generated data. Otherwise it builds a request whose shape depends
 * on the repository's shared isAnyqueryApplied flag and the query's mainSearch value. It then
 * calls api.searchFilters and maps the response into FilterInfo, filling missing counts with zero
 * and dropping duplicate codes. Both paths end by setting the flag to the result's isAnyquery, so
 * each fetch can change how the next request is built.
 */
package catalog.filters

import app.catalog.carousel.FilterRequest
import app.device.getDeviceIdIfUnauthorized
import catalog.filters.dto.AnyqueryFilterType
import catalog.filters.dto.FilterInfoRequest
import catalog.filters.dto.toDomain
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.Money
import catalog2.NameplateCode
import catalog2.DebugModeStatusProvider
import catalog2.MoneyAmount
import filter.*
import kotlinx.coroutines.delay
import me.brabebex.replica.keyed.KeyedFetcher
import java.io.IOException
import kotlin.random.Random

internal class FilterInfoFetcher(
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val repository: FilterInfoRepository,
    private val api: FiltersApi,
) : KeyedFetcher<FilterInfoQuery, FilterInfo> {

    override suspend fun fetch(
        query: FilterInfoQuery
    ): FilterInfo {

        // Outside debug mode, the device id is the value returned by getDeviceIdIfUnauthorized, or
        // null when that call returns null. In debug mode it is never set, because that branch
        // returns early.
        val deviceId: String? = if (!debugModeStatusProvider.debugModeEnabled) {
            getDeviceIdIfUnauthorized(
                deviceIdSource = repository.deviceInfoService,
                sessionFlowSource = repository.authStatusProvider,
            )?.value
        } else {

            // Simulates network latency before the generated response.
            delay(1000)

            // While the two states differ, only default filters are allowed
            if (repository.isAnyqueryApplied.value != repository.isAnyqueryEnabled.value) {
                // Only filter values equal to EMPTY with mainSearch = true pass. Any other values
                // throw IOException out of fetch.
                if (query.filterValues != FilterValues.EMPTY.copy(mainSearch = true)) {
                    throw IOException()
                }
            }

            val querySeed = query.hashCode()

            // Hashes the query with minPrice and maxPrice cleared, so queries that differ only in
            // their price bounds seed the same generator and get the same generated price range.
            val key = query.copy(
                filterValues = query.filterValues.copy(minPrice = null, maxPrice = null)
            ).hashCode()

            query.filterValues.maxPrice?.amount?.integer

            Random(querySeed)

            // The generated minPrice lies in 1000..149900 and maxPrice in 200000..1499900, because
            // nextInt excludes its upper bound and each draw is multiplied by 100.
            val random = Random(key)

            return FilterInfo(
                productAmountsForStandardBooleanProperties = emptyMap(),
                anyqueryBooleanProperties = emptyList(),
                anyqueryDistinctFilters = listOf(
                    DistinctFilterGroup(
                        filterName = "categories",
                        filters = listOf(
                            DistinctFilter(
                                amount = 1,
                                id = 0.toString(),
                                name = 0.toString(),
                                children = listOf<DistinctFilter>()
                            ),
                            DistinctFilter(
                                amount = 1,
                                id = 1.toString(),
                                name = 1.toString(),
                                children = listOf<DistinctFilter>()
                            ),
                            DistinctFilter(
                                amount = 1,
                                id = 2.toString(),
                                name = 2.toString(),
                                children = listOf<DistinctFilter>()
                            ),
                        ),
                        labelName = R.string.brand_list_page
                    )
                ),
                minPrice = Money(MoneyAmount(random.nextInt(10, 1500) * 100)),
                maxPrice = Money(MoneyAmount(random.nextInt(2_000, 15_000) * 100)),
                categories = emptyList(),
                promotions = emptyList(),
                brands = emptyList(),
                stores = emptyList(),
                nameplates = emptyList(),
                properties = emptyList(),
                productAmount = 30,
                isAnyquery = true
            ).also {

                // Flips the flag only when it differs, which leaves isAnyqueryApplied equal to
                // isAnyquery, here always true.
                if (it.isAnyquery != repository.isAnyqueryApplied.value) {
                    repository.isAnyqueryApplied.value =
                        !repository.isAnyqueryApplied.value
                }
            }
        }

        // Read once here. It decides the request shape below and is compared again after the
        // response arrives.
        val isAnyquery = repository.isAnyqueryApplied.value

        // Only a Search target supplies the query string, and only a Brand target supplies a brand
        // code. Categories come from whichever target is set.
        var searchQuery = query.filterTarget as? FilterTarget.Search
        var category = query.filterTarget.categories
        var brand = query.filterTarget as? FilterTarget.Brand
        val searchString = searchQuery?.searchQuery?.value
        val brandCode = brand?.brandCode

        val filterValuesOld = query.filterValues

        val request = FilterInfoRequest(
            query = searchString,
            deviceId = deviceId,
            filters = if (isAnyquery && filterValuesOld.mainSearch == true) {
                null
            } else {
                FilterRequest.fromFilters(
                    filters = filterValuesOld,
                    categories = category,
                    brandCode = brandCode?.value
                )
            },
            anyqueryFilters = if (isAnyquery && filterValuesOld.mainSearch == true) {
                // Sends the query's values and pricesRange in anyquery form in place of the
                // classic filter request.
                FilterQueryBuilder.buildQueryParams(
                    filterValues = filterValuesOld,
                    pricesRange = query.pricesRange
                )
            } else {
                null
            },
            mainSearch = filterValuesOld.mainSearch,
        )

        // Only the data payload of the response is used. Failures from the call propagate out of
        // fetch.
        val response =
            api.searchFilters(request = request)
                .data

        val promotions = response.promotions
        val products = response.products
        val prices = response.prices
        val resultCount = response.amount
        val anyqueryFilters = response.anyquery

        // Builds one entry for each standard boolean property, with a count of 0 when its section
        // or field is missing. AvailableInShop takes its count from products.delivery.
        val promotionsMap = mapOf(
            StandardBooleanFilterProperty.HasDiscount to (promotions?.hasDiscount ?: 0),
            StandardBooleanFilterProperty.HasGift to (promotions?.hasGift ?: 0),
            StandardBooleanFilterProperty.IsExclusive to (products?.isExclusive ?: 0),
            StandardBooleanFilterProperty.IsLimitedCollection to
                (products?.isLimitedCollection ?: 0),
            StandardBooleanFilterProperty.IsNovelty to (products?.isNovelty ?: 0),
            StandardBooleanFilterProperty.AvailableInShop to (products?.delivery ?: 0),
            StandardBooleanFilterProperty.IsExtraordinary to (products?.isExtraordinary ?: 0),
            StandardBooleanFilterProperty.IsAvailable to (products?.isAvailable ?: 0)
        )

        // Keeps only BOOLEAN groups and drops any group whose values are null or empty. Item
        // counts default to 0. With no anyquery section, the result is an empty list.
        val filterBoolean = anyqueryFilters
            ?.filter { filter ->
                AnyqueryFilterType.fromValue(filter.type) == AnyqueryFilterType.BOOLEAN
            }?.mapNotNull { filter ->
                filter.values?.let {
                    if (it.isNotEmpty()) {
                        BooleanFilterGroup(
                            name = filter.name,
                            filters = ArrayList(it.map { booleanItem ->
                                StandardBooleanFilterProperty.Anyquery(
                                    name = booleanItem.name,
                                    amount = booleanItem.value ?: 0
                                )
                            })
                        )
                    } else {
                        null
                    }
                }
            }.orEmpty()

        val filterDistinct = anyqueryFilters
            ?.filter { filter ->
                AnyqueryFilterType.fromValue(filter.type) == AnyqueryFilterType.DISTINCT
            }?.mapNotNull { filter ->
                filter.values?.let {
                    if (it.isNotEmpty()) {
                        // Distinct groups follow the same drop rule. Only the names "categories"
                        // and "brands" get a label resource; every other group gets a null label.
                        DistinctFilterGroup(
                            filterName = filter.name,
                            filters = it.map { item ->
                                item.toDomain()
                            },
                            labelName = when (filter.name) {
                                "categories" -> R.string.category_label
                                "brands" -> R.string.brand_label
                                else -> null
                            },
                        )
                    } else {
                        null
                    }
                }
            }.orEmpty()

        val priceMinMax =
            anyqueryFilters?.find { filter ->
                AnyqueryFilterType.fromValue(filter.type) == AnyqueryFilterType.SLIDER
            }?.values?.takeIf { it.isNotEmpty() } // Включаем диапазон цен

        val filterRange = priceMinMax?.let {
            // Slider values are scaled by 100 and a null value counts as 0; for example 15 and 250
            // become 1500 and 25000. An empty slider list falls back to prices. The prices
            // fallback is used without scaling.
            Money(MoneyAmount(it.minOf { price -> (price.value ?: 0) * 100 }))
        } ?: Money(MoneyAmount(prices?.minPrice ?: 0))

        // Takes the first non-empty slider. Here a null value counts as 10_000_000 without
        // scaling, so values 15 and null give max(1500, 10_000_000) = 10_000_000. Without a
        // slider, prices.maxPrice is used unscaled, or 10_000_000 when it is missing.
        val priceRange = priceMinMax?.let {
            Money(MoneyAmount(it.maxOf { price -> price.value?.let { value -> value * 100 } ?: 10_000_000 }))
        } ?: Money(MoneyAmount(prices?.maxPrice ?: 10_000_000))

        // Rebuilds the three-level category tree. Missing child lists become empty, missing
        // amounts become 0, and third-level nodes always have no subcategories.
        val categories = response.categories.orEmpty().map { level1 ->
            FilterCategory(
                amount = level1.amount ?: 0,
                code = CategoryCode(level1.code),
                name = level1.name,
                subcategories = level1.categoriesLevel2.orEmpty().map { level2 ->
                    FilterCategory(
                        amount = level2.amount ?: 0,
                        code = CategoryCode(level2.code),
                        name = level2.name,
                        subcategories = level2.categoriesLevel3.orEmpty().map { level3 ->
                            FilterCategory(
                                amount = level3.amount ?: 0,
                                code = CategoryCode(level3.code),
                                name = level3.name,
                                subcategories = emptyList()
                            )
                        }
                    )
                }
            )
        }

        // distinctBy keeps the first brand seen for each code, so later duplicates and their
        // amounts are dropped.
        val brands = response.brands.orEmpty()
            .map {
                FilterBrand(
                    code = BrandCode(it.code),
                    name = it.name,
                    productAmount = it.amount ?: 0
                )
            }
            .distinctBy {
                it.code
            }

        val stores = response.stores.orEmpty()
            .map {
                // Store amounts pass through as received, with no zero default, unlike the other
                // lists.
                FilterStore(
                    code = StoreCode(it.code),
                    name = it.name,
                    amount = it.amount
                )
            }.distinctBy {
                it.code
            }

        val nameplates = response.nameplates.orEmpty()
            .map {
                // Arguments are positional: code, name, then amount defaulted to 0.
                FilterNameplate(
                    NameplateCode(it.code),
                    it.name,
                    it.amount ?: 0
                )
            }
            .distinctBy { it.code }

        // Deduplicates twice: values by code within each property, then properties by code, each
        // time keeping the first occurrence. Missing names become empty strings.
        val propertyValues = response.properties.orEmpty().map { property ->
            FilterProperty(
                code = FilterPropertyCode(property.code),
                name = property.name.orEmpty(),
                values = ArrayList(property.values.orEmpty().map { value ->
                    FilterPropertyValue(
                        code = FilterPropertyValueCode(value.code),
                        name = value.name.orEmpty(),
                        productAmount = value.amount ?: 0
                    )
                }.distinctBy {
                    it.code
                })
            )
        }.distinctBy { it.code }

        // Promotion headers are not deduplicated, and missing amounts become 0.
        val filterPromotions = promotions?.promotionHeaders.orEmpty().map {
            FilterPromotion(
                name = FilterPromotionName(it.name),
                amount = it.amount ?: 0
            )
        }

        val returningFilter = FilterInfo(
            productAmountsForStandardBooleanProperties = promotionsMap,
            anyqueryBooleanProperties = filterBoolean,
            anyqueryDistinctFilters = filterDistinct,
            minPrice = filterRange,
            maxPrice = priceRange,
            categories = categories,
            promotions = filterPromotions,
            brands = brands,
            stores = stores,
            nameplates = nameplates,
            properties = propertyValues,
            productAmount = resultCount ?: 0,
            isAnyquery = if (resultCount == 0) {
                // An exact zero count keeps the current flag. A null count is not 0, so it falls
                // to the else branch, where the result is anyquery only when the response has a
                // non-empty anyquery list.
                repository.isAnyqueryApplied.value
            } else {
                anyqueryFilters.isNullOrEmpty().not()
            }
        )

        // Flips the shared flag only when it differs from the result, so it always ends equal to
        // returningFilter.isAnyquery. The next fetch reads it to choose its request shape.
        if (returningFilter.isAnyquery != repository.isAnyqueryApplied.value) {
            repository.isAnyqueryApplied.value =
                !repository.isAnyqueryApplied.value
        }

        return returningFilter
    }
}
