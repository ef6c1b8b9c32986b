/*
 * Feeds URL strings to DeepLinkParser.resolveRoute and checks the Deeplink each one yields. Shop
 * web links and app-scheme links map to product, orders, cart, home, promotions, category and
 * brand targets. A link to another site becomes ExternalSite, and links that cannot be resolved
 * give null.
 */
package app.deeplink

import app.crashlytics.CrashlyticsServiceImpl
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.OfferId
import deeplink.Deeplink
import filter.PriceFilter
import filter.SortingOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DeepLinkParserTest {

    private val parser = DeepLinkParser(CrashlyticsServiceImpl())

    @Test
    fun shopLinksResolveToTheirTargets() {
        assertEquals(Deeplink.Product(OfferId(12345)), parser.resolveRoute("https://store.example/product/12345"))
        assertEquals(Deeplink.Orders("77"), parser.resolveRoute("storeapp://personal-settings/orders/77"))
        // Without a trailing id the orders link still resolves, with a null id.
        assertEquals(Deeplink.Orders(null), parser.resolveRoute("storeapp://personal-settings/orders"))
        assertEquals(Deeplink.Cart, parser.resolveRoute("https://store.example/checkout"))
        assertEquals(Deeplink.Home, parser.resolveRoute("https://store.example/"))
        assertEquals(Deeplink.Promotions, parser.resolveRoute("https://store.example/actions/promotions"))
    }

    @Test
    fun catalogLinkCarriesItsCategoryAndSorting() {
        // sort=2 maps to PriceDescending. The expected filters are EMPTY with a PriceFilter of two
        // nulls, so the parser sets a price filter even when the query gives no price.
        assertEquals(
            Deeplink.Category(
                listOf(CategoryCode("makiyazh")),
                Deeplink.Category.Filters.EMPTY.copy(priceFilter = PriceFilter(null, null)),
                SortingOption.PriceDescending,
            ),
            parser.resolveRoute("https://store.example/catalog/makiyazh?sort=2"),
        )
    }

    @Test
    fun appCatalogLinkKeepsTheSortingOfItsQuery() {
        val category = parser.resolveRoute("storeapp://catalog/makiyazh?sort=2") as Deeplink.Category
        assertEquals(SortingOption.PriceDescending, category.sorting)
    }

    @Test
    fun brandLinkKeepsTheBrandAndCategory() {
        val brand = parser.resolveRoute("storeapp://brands/chanel/parfyumeriya") as Deeplink.Brand
        assertEquals(BrandCode("chanel"), brand.brandCode)
        // The path segment after the brand becomes the single category code.
        assertEquals(setOf(CategoryCode("parfyumeriya")), brand.categoryCodes)
    }

    @Test
    fun foreignAndOneLinkLinks() {
        assertEquals(Deeplink.ExternalSite("https://example.org/page"), parser.resolveRoute("https://example.org/page"))
        // These two resolve to null, not to ExternalSite, unlike the foreign link above.
        assertNull(parser.resolveRoute("https://shop.onelink.me/abc"))
        assertNull(parser.resolveRoute(""))
        // A product link without an id resolves to nothing.
        assertNull(parser.resolveRoute("https://store.example/product/none"))
    }
}
