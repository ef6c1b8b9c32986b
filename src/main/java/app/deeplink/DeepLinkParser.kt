package app.deeplink

import app.crashlytics.CrashlyticsService
import app.ui.utils.logError
import app.ui.utils.parseCentsFromDigits
import app.ui.utils.wrapNumber
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.OfferId
import deeplink.Deeplink
import filter.PriceFilter
import filter.SortingOption
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import logging.LogTags
import logging.DEEP_LINK
import org.koin.core.annotation.Single
import norneza.DiorLine
import norneza.ShortDiorCategory

@Single
class DeepLinkParser(private val crashlytics: CrashlyticsService) {

    /**
     * A non-blank linkAccumulation takes the place of the link's own path. externalPromotionTitle
     * is read only when the result is a Promotion.
     */
    fun resolveRoute(
        deeplink: String,
        externalPromotionTitle: String? = null,
        linkAccumulation: String? = null
    ): Deeplink? {
        // An empty link with no accumulated segments yields null before any URL parsing is tried.
        if (kotlin.run { deeplink.isEmpty() && (linkAccumulation == null || linkAccumulation.isEmpty()) }) return null

        // For example, " catalog % face " gives [catalog, face]. A string made only of separators
        // gives an empty list, which the when below treats as absent.
        val deeplinkAccumulation = linkAccumulation?.split("%")?.map { it.trim() }?.filter { it.isNotEmpty() }

        val path = deeplink
            .takeIf { it.startsWith("storeapp://") }
            ?.substring(
                startIndex = 0,
                endIndex = deeplink.indexOf("?").takeIf { it >= 0 } ?: deeplink.length,
            )
            ?.replace("storeapp://", "")
            ?.split("/")
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() } ?: emptyList()

        // Accumulated segments come first, then the storeapp path, then URL parsing. The first two
        // force the host "store.example", so they never reach the external-site branch.
        val (host, parts) = try {
            when {
                deeplinkAccumulation?.isNotEmpty() == true -> {
                    "store.example" to deeplinkAccumulation
                }

                path.isNotEmpty() -> {
                    "store.example" to path
                }

                else -> {
                    val url = URL(deeplink)
                    url.host to url.path.split("/").filter { it.isNotEmpty() }.toMutableList().apply {
                        url.query?.let {
                            add(it)
                        }
                    }
                }
            }
        } catch (e: MalformedURLException) {
            // A link that cannot be parsed is logged and recorded, then yields null rather than
            // throwing.
            logError(LogTags.DEEP_LINK, e)
            crashlytics.recordException(e)
            return null
        }

        // Splits the segments into those holding a sort=<digits> parameter and the rest. The
        // parameter must be bounded by the segment's start or end or by one of ?&=/, so "resort=1"
        // does not count.
        val sort = parts.partition { segment ->
            val regex = Regex("(^|[?&=/])sort=\\d+($|[?&=/])")
            regex.containsMatchIn(segment)
        }
        // The first sort segment wins. Storeapp links had their query cut from the path, so
        // appQuerySort reads it there instead. Codes 1 to 6 map to options, and any other number
        // or no sort gives DEFAULT; for example, "sort=4" gives Popularity.
        val sortOption = (sort.first.firstOrNull() ?: appQuerySort(deeplink))?.let { sortSegment ->
            when (Regex("sort=(\\d+)").find(sortSegment)?.groupValues?.get(1)?.toInt()) {
                1 -> SortingOption.PriceAscending
                2 -> SortingOption.PriceDescending
                3 -> SortingOption.DiscountSize
                4 -> SortingOption.Popularity
                5 -> SortingOption.Rating
                6 -> SortingOption.Newness
                else -> SortingOption.DEFAULT
            }
        } ?: SortingOption.DEFAULT
        // Each sort segment is kept with the parameter removed, or dropped when it held nothing
        // else.
        val newParts = sort.first.mapNotNull { sortSegment ->
            val onlySort = sortSegment.matches(Regex("^[?&=/]*sort=\\d+[?&=/]*$"))
            if (onlySort) return@mapNotNull null

            // Strip the sort parameter and keep the separator the rest of the segment still needs
            var cleaned = sortSegment
                .replace(Regex("(^|[?&=/])sort=\\d+($|[?&=/])")) { match ->
                    val trailing = match.groupValues[2]
                    // When the match ends in a separator, only the leading separator is kept, so
                    // "sort=3&price=1-5" becomes "price=1-5".
                    if (trailing.isNotEmpty()) return@replace match.groupValues[1]

                    // When sort ends the segment, the separator before it decides what stays. The
                    // cleanup chain below then removes dangling separators, so "a=1&sort=2" ends
                    // as "a=1".
                    val sep = match.groupValues[1]

                    when {
                        sep == "?" -> if (sortSegment.indexOf('?') == match.range.first) "?" else "&"

                        sep == "/" -> "/"

                        sep == "&" && sortSegment.contains('?') -> "&"

                        else -> ""
                    }
                }
                .replace(Regex("[?&=/]+$"), "")
                .replace(Regex("\\?&"), "?")
                .replace(Regex("&&+"), "&")
                .replace(Regex("(?<=\\w)=$"), "")
                .replace(Regex("\\?$"), "")

            // A segment reduced to nothing is dropped instead of being kept as an empty segment.
            cleaned.takeIf { it.isNotEmpty() }
        }

        // Cleaned sort segments are placed after all other segments, and the exact-list matches
        // below compare against this order.
        val other = sort.second + newParts

        // onelink.me links, found in the host or anywhere in the raw string, return null before
        // the external-site check.
        if (host.contains("onelink.me") || deeplink.contains("onelink.me")) {
            return null
        }

        // Only URL-parsed links can carry another host. They come back as ExternalSite with the
        // raw link unchanged.
        if (host != "store.example") {
            return Deeplink.ExternalSite(url = deeplink)
        }

        // Price range comes as "?price=from-to"
        val from = deeplink
            .substringAfter(delimiter = "?price=", missingDelimiterValue = "")
            .substringBefore("&")
            .split("-")
            .filter(String::isNotEmpty)
            .getOrNull(0)
            ?.parseCentsFromDigits()
            ?.wrapNumber()

        // For "...?price=100-500&sort=1", from is built from "100" and to from "500". A missing
        // side, or no "?price=", leaves that bound null.
        val to = deeplink
            .substringAfter(delimiter = "?price=", missingDelimiterValue = "")
            .substringBefore("&")
            .split("-")
            .filter(String::isNotEmpty)
            .getOrNull(1)
            ?.parseCentsFromDigits()
            ?.wrapNumber()

        val priceFilter = PriceFilter(minPrice = from, maxPrice = to)

        // The first branches compare the whole segment list, so "shops" followed by any extra
        // segment falls through to later branches.
        return when {
            other == listOf("shops") -> Deeplink.Shops

            other == listOf("programm") -> Deeplink.Club

            other == listOf("personal-settings", "favorites") -> Deeplink.Favorites

            other == listOf("personal-settings", "profile") -> Deeplink.Profile

            other == listOf("personal-settings", "subscriptions") -> Deeplink.Subscriptions

            other == listOf("personal-settings", "offers") -> Deeplink.SelviVik

            other == listOf("events") -> Deeplink.Events

            other == listOf("checkout") -> Deeplink.Cart

            other.isEmpty() -> Deeplink.Home

            other.getOrNull(0) == "beauty_services" -> Deeplink.BeautyServices(
                url = deeplink
            )

            // An order id is read only when there are exactly three segments; for example,
            // [personal-settings, orders, 42] gives "42". Any other length gives a null id.
            other.getOrNull(0) == "personal-settings" && other.getOrNull(1) == "orders" -> {
                val orderId = when {
                    other.size == 3 -> other.last()
                    else -> null
                }
                Deeplink.Orders(orderId = orderId)
            }

            // These inner branches are tried in order, and ["catalog"] on its own reaches Catalog.
            other.getOrNull(0) == "catalog" -> when {
                other.getOrNull(1)?.contains("is_novelty") == true -> {
                    val promotionFilters = deeplinkPromotionFilters(
                        part = other,
                        priceFilter = priceFilter,
                        minParts = 4
                    )
                    Deeplink.Novelty(
                        categoryFilters = promotionFilters,
                        sorting = sortOption
                    )
                }

                other.getOrNull(1)?.contains("has_discount") == true -> {
                    val promotionAndProperty = deeplinkPromotionFilters(
                        part = other,
                        priceFilter = priceFilter,
                        minParts = 2
                    )
                    Deeplink.Discounts(
                        categoryFilters = promotionAndProperty,
                        sorting = sortOption
                    )
                }

                // Any second segment not starting with "tip" or "properties" lands here, so this
                // branch must stay after the novelty and discount checks.
                other.size > 1 && !other[1].startsWith("tip") && !other[1].startsWith("properties") -> {
                    // buildPair returns the category codes without the leading "catalog" segment,
                    // together with their filters.
                    val categoryAndProperty = buildPair(
                        part = other,
                        priceFilter = priceFilter,
                    )

                    deeplinkCatalogFilters(
                        categoryAndProperty = categoryAndProperty,
                        sort = sortOption
                    )
                }

                // Second segments starting with "tip" and those starting with "properties" both
                // give All, with filters read from the whole segment list.
                other.getOrNull(1)
                    ?.startsWith("tip") == true -> {
                    val promotionFilters = deeplinkPromotionFilters(
                        part = other,
                        priceFilter = priceFilter,
                        minParts = 6,
                    )

                    Deeplink.All(promotionFilters, sortOption)
                }

                other.getOrNull(1)
                    ?.startsWith("properties") == true -> {
                    val promotionFilters = deeplinkPromotionFilters(
                        part = other,
                        priceFilter = priceFilter,
                        minParts = 6,
                    )

                    Deeplink.All(promotionFilters, sortOption)
                }

                else -> Deeplink.Catalog
            }

            other.size > 1 && other.getOrNull(0) == "events" -> when (other.getOrNull(1)) {
                null -> Deeplink.Events

                else -> Deeplink.Event(
                    url = "https://store.example/" + other.joinToString("/")
                )
            }

            other.isNotEmpty() -> {

                val newsList = listOf("promotions", "actions")

                // Promotions is chosen only when every segment is promotions or actions, as in
                // [actions] or [promotions, actions].
                val getNews = other.all { it in newsList }

                if (getNews) {
                    Deeplink.Promotions
                } else {
                    when {
                        // The offer id is the first numeric segment after "product"; for example,
                        // [product, face-cream, 123] gives 123. If there is none, the whole
                        // resolveRoute call returns null.
                        other.getOrNull(0) == "product" -> Deeplink.Product(offerId = OfferId(value = other.drop(1).firstOrNull { it.toLongOrNull() != null }?.toLong() ?: return null))

                        // ["brands"] on its own gives the Brands list.
                        other.getOrNull(0) == "brands" -> when {
                            other.size >= 2 ->
                                if (other[1] == "christian_dior") {
                                    when {
                                        other.size == 2 -> Deeplink.DiorBrand(categories = emptyList(), categoryCode = null, line = null)

                                        // For these three codes, a fourth segment is a line name,
                                        // URL-decoded after underscores become spaces, so
                                        // "eau_de_parfum" gives "eau de parfum". Without a fourth
                                        // segment, the single category is marked as having lines.
                                        listOf("muzhskie_aromaty", "zhenskie_aromaty", "uhod_za_kozhey").contains(other[2]) -> {
                                            val lineCategoryCode = other.getOrNull(3)?.let {
                                                DiorLine(value = URLDecoder.decode(it.replace("_", " "), "UTF-8"))
                                            }
                                            if (lineCategoryCode != null) {
                                                Deeplink.DiorBrand(categories = emptyList(), categoryCode = CategoryCode(other[2]), line = lineCategoryCode)
                                            } else {
                                                Deeplink.DiorBrand(categories = listOf(element = ShortDiorCategory(code = CategoryCode(other[2]), hasLines = true)), categoryCode = null, line = null)
                                            }
                                        }

                                        else -> Deeplink.DiorBrand(
                                            categories =
                                                other
                                                    .drop(2)
                                                    .run {
                                                        // Every category after the brand is marked as having
                                                        // a subcategory except the last, so [a, b] gives a
                                                        // true and b false.
                                                        mapIndexed { index, code ->
                                                            ShortDiorCategory(
                                                                code = CategoryCode(code),
                                                                hasSubcategory = (lastIndex != index)
                                                            )
                                                        }
                                                    },
                                            categoryCode = null,
                                            line = null
                                        )
                                    }
                                } else {
                                    // Filters are read from the whole list. The third segment
                                    // becomes the category only if it holds neither "tip-" nor
                                    // "properties-", and with no third segment categoryCodes is
                                    // null.
                                    val property = deeplinkPromotionFilters(
                                        part = other,
                                        priceFilter = priceFilter,
                                        minParts = 6,
                                    )
                                    Deeplink.Brand(
                                        brandCode = BrandCode(other[1]),
                                        categoryCodes = other.getOrNull(2)?.let { segment ->
                                            setOf(CategoryCode(segment)).takeIf {
                                                (segment.contains("tip-").not() && other.getOrNull(2)?.contains("properties-")?.not() == true)
                                            }
                                        },
                                        standardFilters = property.standardFilterProperty,
                                        customFilters = property.customFilterProperty,
                                        nameplateCodes = property.nameplateCodes,
                                        promotionCodes = property.promotionCodes,
                                        priceFilter = property.priceFilter,
                                        sorting = sortOption
                                    )
                                }

                            else -> Deeplink.Brands
                        }

                        kotlin.run { other.size == 2 && other.getOrNull(0) == "blog" } -> {
                            val externalUrl = deeplink.replace(oldValue = "storeapp://", newValue = "https://store.example/")
                                .replace("(?<!:)//".toRegex(), "/")
                            Deeplink.Promotion(
                                title = externalPromotionTitle ?: "Новость",
                                url = externalUrl
                            )
                        }

                        // An empty link gets this far only when the segments came from
                        // linkAccumulation. The URL is therefore built from the segments, and the
                        // default title is empty.
                        deeplink.isEmpty() -> when {
                            other.isNotEmpty() -> Deeplink.Promotion(
                                title = externalPromotionTitle ?: "",
                                url = "https://store.example/" + other.joinToString("/")
                            )

                            else -> null
                        }

                        else -> Deeplink.Promotion(
                            title = externalPromotionTitle ?: "Новость",
                            url = deeplink.replace(oldValue = "storeapp://", newValue = "https://store.example/")
                                .replace("(?<!:)//".toRegex(), "/")
                        )
                    }
                }
            }

            else -> Deeplink.Promotions
        }
    }

    private fun appQuerySort(deeplink: String): String? = deeplink
        .takeIf { it.startsWith("storeapp://") }
        ?.substringAfter("?", "")
        ?.takeIf { Regex("(^|[?&=/])sort=\\d+($|[?&=/])").containsMatchIn(it) }

    /**
     * Packs buildPair's categories and filters, together with the chosen sort, into a Category
     * destination.
     */
    private fun deeplinkCatalogFilters(
        categoryAndProperty: Pair<List<CategoryCode>, Deeplink.Category.Filters>,
        sort: SortingOption,
    ) = Deeplink.Category(
        categoryCodes = categoryAndProperty.first,
        categoryFilters = categoryAndProperty.second,
        sorting = sort
    )

    /**
     * The filters of a link's "tip-", "properties-" and "brandsid" segments, with the link's price
     * range. The callers' minParts plays no part in the parsing.
     */
    private fun deeplinkPromotionFilters(
        part: List<String>,
        priceFilter: PriceFilter,
        minParts: Int,
    ): Deeplink.Category.Filters = buildResult(ArrayList(part), priceFilter = priceFilter)

    /**
     * Splits catalog segments into category codes and filters. The filters always carry the link's
     * price range.
     */
    private fun buildPair(
        part: List<String>,
        priceFilter: PriceFilter,
    ): Pair<
            List<CategoryCode>,
            Deeplink.Category.Filters
            > {
        val categoryFilters = Deeplink.Category.Filters.EMPTY.copy(priceFilter = priceFilter)

        // Lists shorter than three, such as [catalog, face], give only the last segment as a
        // category, with filters that hold just the price.
        return part.takeIf { it.size >= 3 }?.let { list ->
            val lastIndex = list.size - 1

            // Every segment that is not a brand, property or brand-id filter is a category
            val categories = buildList {
                // The loop and the check after it test the same three prefixes, so together they
                // cover every index.
                for (segment in 0 until lastIndex) {
                    if (list.getOrNull(segment)?.startsWith(ParamKey.BRAND_KEY.key + "-") != true &&
                        list.getOrNull(segment)?.startsWith("properties-") != true &&
                        list.getOrNull(segment)?.startsWith("brandsid") != true
                    ) {
                        add(CategoryCode(list[segment]))
                    }
                }
                if (list.getOrNull(lastIndex)?.startsWith(ParamKey.BRAND_KEY.key + "-") != true &&
                    list.getOrNull(lastIndex)?.startsWith("properties-") != true &&
                    list.getOrNull(lastIndex)?.startsWith("brandsid") != true
                ) {
                    add(CategoryCode(list[lastIndex]))
                }
            }

            // Filters are parsed only when one or two segments were filter segments. In that case
            // the category count equals list.size - 1 or list.size - 2. For example, [catalog,
            // face, properties-x] keeps 2 categories, which equals lastIndex 2, so its filters are
            // parsed; with no filter segments only the price is kept.
            val result = if (categories.size == lastIndex ||
                categories.size == list.size - 2
            ) {
                deeplinkPromotionFilters(
                    part = list,
                    priceFilter = priceFilter,
                    minParts = 6
                )
            } else {
                categoryFilters
            }

            // drop(1) removes the first kept segment. For the catalog caller that is "catalog"
            // itself, since it has no hyphen and cannot match any prefix, so [catalog, face,
            // properties-x] gives [face].
            categories.drop(1) to result

        } ?: (listOf(CategoryCode(part.last())) to categoryFilters)
    }

}
