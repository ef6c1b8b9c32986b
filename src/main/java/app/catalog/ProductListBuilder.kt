/*
 * Fills the filter sheet's lazy list. It adds a price section, then either the any-query groups or
 * the standard sections (promotions, products, stores, brands, categories and properties), and
 * last a bottom button slot. Each section adds a header item, and it adds its child rows only
 * while that header's FilterKey is in the shared state set. The header contents get the same set
 * and the presenter. Child rows get keys and content types from selector objects, so they keep
 * their identity across rebuilds.
 */
package app.catalog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import feedback.TouchFeedback
import filter.FilterBrand
import filter.FilterInfo
import filter.FilterStore
import filter.StandardBooleanFilterProperty
import keys.CapturingKey
import sheet.SlotItemContent

/**
 * stores and brands are the lists to show, and they may be shorter than the lists in filterInfo.
 * The MutableState fields are read while the list is built, so the current set, promotions and
 * brands flag decide which items are added.
 */
class ProductListBuilder(
    val filterInfo: FilterInfo,
    val items: List<StandardBooleanFilterProperty>,
    val extraItems: List<StandardBooleanFilterProperty>,
    val stores: List<FilterStore>,
    val brands: List<FilterBrand>,
    val state: MutableState<Set<FilterKey>>,
    val presenter: FilterPresenter,
    val promotionsState: MutableState<List<*>>,
    val expandedState: MutableState<*>,
    val callbacks: TouchFeedback,
    val showBrandsState: MutableState<Boolean>,
    val scrollState: MutableState<*>,
    val bottomContent: ComposableLambda,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            // The price header is always the first item, whatever the branch below.
            item("priceHeader") { PriceHeaderContent(state, presenter)(this, currentComposer, 0) }
            // The price inputs are added only while PriceKey is in the set, right under their
            // header.
            if (FilterKey.PriceKey in state.value) {
                item("priceInputs") { PriceInputsContent(presenter, filterInfo)(this, currentComposer, 0) }
            }
            // isAnyquery picks the whole middle of the list: the any-query groups and distinct
            // filters replace every standard section, and none of the standard sections is added
            // in that case.
            if (filterInfo.isAnyquery) {
                filterInfo.anyqueryBooleanProperties.forEach { group ->
                    val key = FilterKey.AnyQueryBooleanKey(group.name)
                    // Headers are keyed by group name, so the group names must differ from one
                    // another and from fixed keys such as "priceHeader", because duplicate keys
                    // are rejected by the lazy list.
                    item(group.name) { AttributeItemContent(group, key, state, presenter)(this, currentComposer, 0) }
                    if (key in state.value) {
                        val filters = group.filters
                        // items gets the count plus key and content-type lambdas that look up the
                        // filter by index, so each filter row has its own key.
                        items(
                            filters.size,
                            { index -> BooleanFilterKeySelector(filters[index]) },
                            { index -> BooleanFilterContentTypeSelector(filters[index]) }
                        ) { index ->
                            BooleanFilterItemContent(filters, expandedState, callbacks, presenter)(this, index, currentComposer, 0)
                        }
                    }
                }
                filterInfo.anyqueryDistinctFilters.forEach { group ->
                    val key = FilterKey.DistinctKey(group.filterName)
                    item(group.filterName) { DistinctHeaderContent(group, key, state, presenter)(this, currentComposer, 0) }
                    if (key in state.value) {
                        // A group counts as hero when any of its filters has children, and that
                        // one flag is passed to every row of the group.
                        val isHero = group.filters.any { it.children.isNotEmpty() }
                        group.filters.forEach { distinct ->
                            item("AnyQuery Distinct property ${distinct.name}") {
                                DistinctItemContent(distinct, group, isHero, expandedState, callbacks, presenter)(this, currentComposer, 0)
                            }
                        }
                    }
                }
            } else {
                item("promotionsHeader") { PromotionsHeaderContent(state, presenter)(this, currentComposer, 0) }
                if (FilterKey.PromotionsKey in state.value) {
                    // Promotions are read from promotionsState at build time, so they can change
                    // without building a new ProductListBuilder.
                    val promotions = promotionsState.value
                    items(
                        promotions.size,
                        { index -> PromotionKeySelector(promotions[index]) },
                        { index -> PromotionContentTypeSelector(promotions[index]) }
                    ) { index ->
                        PromotionItemContent(presenter, expandedState, promotions, filterInfo, callbacks)(this, index, currentComposer, 0)
                    }
                }
                // When expanded, the products section holds three runs in order: items, then the
                // filterInfo products other than "bestseller", then extraItems.
                item("productsHeader") { ProductsHeaderContent(state, presenter)(this, currentComposer, 0) }
                if (FilterKey.ProductsKey in state.value) {
                    items(
                        items.size,
                        { index -> ProductKeySelector(items[index]) },
                        { index -> ProductContentTypeSelector(items[index]) }
                    ) { index ->
                        ProductItemContent(presenter, expandedState, items, filterInfo, callbacks)(this, index, currentComposer, 0)
                    }
                    // For example, products with values bestseller, new and sale give two
                    // nameplate rows, new and sale.
                    val nonBestselling = filterInfo.products.filterNot { it.value == "bestseller" }
                    items(
                        nonBestselling.size,
                        { index -> NameplateKeySelector(nonBestselling[index]) },
                        { index -> SharedSelectors.nameplateContentType(nonBestselling[index]) }
                    ) { index ->
                        NameplateItemContent(nonBestselling, expandedState, callbacks, presenter)(this, index, currentComposer, 0)
                    }
                    items(
                        extraItems.size,
                        { index -> ExtraItemKeySelector(extraItems[index]) },
                        { index -> ExtraItemSelectors.contentType(extraItems[index]) }
                    ) { index ->
                        ExtraItemContent(presenter, expandedState, extraItems, filterInfo, callbacks)(this, index, currentComposer, 0)
                    }
                }
                // An empty stores list hides the whole section, header included.
                if (stores.isNotEmpty()) {
                    item("availableHeader") { AvailableHeaderContent(state, presenter)(this, currentComposer, 0) }
                    if (FilterKey.AvailabilityKey in state.value) {
                        items(
                            stores.size,
                            { index -> StoreKeySelector(stores[index]) },
                            { index -> StoreContentTypeSelector(stores[index]) }
                        ) { index ->
                            StoreItemContent(stores, expandedState, callbacks, presenter)(this, index, currentComposer, 0)
                        }
                        // The more-stores row appears only when fewer stores are shown than
                        // filterInfo holds: with 5 of 12 it is added, with 12 of 12 it is not. It
                        // has no key.
                        if (stores.size < filterInfo.stores.size) {
                            item { MoreStoresContent(presenter)(this, currentComposer, 0) }
                        }
                    }
                }
                // Brands need both showBrandsState set to true and a non-empty brands list before
                // even the header is added.
                if (showBrandsState.value) {
                    if (brands.isNotEmpty()) {
                        item("brandsHeader") { BrandsHeaderContent(state, presenter)(this, currentComposer, 0) }
                        if (FilterKey.BrandsKey in state.value) {
                            items(
                                brands.size,
                                { index -> SharedSelectors.brandKey(brands[index]) },
                                { index -> BrandContentTypeSelector(brands[index]) }
                            ) { index ->
                                BrandItemContent(brands, expandedState, callbacks, presenter)(this, index, currentComposer, 0)
                            }
                            if (brands.size < filterInfo.brands.size) {
                                // Like the more-stores row, this row is added without a key and
                                // only when some brands are not listed.
                                item { MoreBrandsContent(presenter)(this, currentComposer, 0) }
                            }
                        }
                    }
                }
                val categories = filterInfo.categories
                if (categories.isNotEmpty()) {
                    item("categoriesHeader") { CategoriesHeaderContent(state, presenter)(this, currentComposer, 0) }
                }
                // This check does not depend on the header being added; with no categories the
                // items call adds zero rows.
                if (FilterKey.CategoriesKey(0) in state.value) {
                    items(
                        categories.size,
                        { index -> CategoryKeySelector(categories[index]) },
                        { index -> CategoryContentTypeSelector(categories[index]) }
                    ) { index ->
                        CategoryItemContent(categories, scrollState, callbacks, presenter)(this, index, currentComposer, 0)
                    }
                }
                // Each property gets a header keyed by its code and, while its PropertyKey is in
                // the set, one row per value.
                filterInfo.properties.forEach { property ->
                    val propertyKey = FilterKey.PropertyKey(property.code)
                    item("propertyHeader ${property.code}") {
                        PropertyItemContent(property, propertyKey, state, presenter)(this, currentComposer, 0)
                    }
                    if (propertyKey in state.value) {
                        // CapturingKey(3, property) is called with each value to produce that
                        // row's key.
                        val propertyValueKey = CapturingKey(3, property)
                        val values = property.values
                        items(
                            values.size,
                            { index -> propertyValueKey(values[index]) },
                            { index -> PropertyValueContentTypeSelector(values[index]) }
                        ) { index ->
                            PropertyValueItemContent(values, property, expandedState, callbacks, presenter)(this, index, currentComposer, 0)
                        }
                    }
                }
            }
            // The bottom button slot is added in both branches and is always the last item.
            item("bottomButtons") { SlotItemContent(1, bottomContent)(this, currentComposer, 0) }
        }
    }
}
