/*
 * Renders the catalog filter screen as composables driven by a FilterPresenter. StateContent
 * collects the presenter's state flows and, once filter data has loaded, lays out a lazy list of
 * categories, boolean properties, the discount section, nameplates, brands, property values and
 * stores, with confirm and reset buttons underneath. Every row reads its checked state from the
 * presenter's flows and sends toggles back to the presenter, either directly or through handler
 * objects built from the presenter and the haptic feedback value. The only local state is whether
 * a tree node or the discount section is open, kept with remember. Two category renderers exist:
 * CategoryItem walks FilterCategory trees by code, and CategoryTreeItem walks DistinctFilter trees
 * by string id.
 */
package app.catalog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.widgets.AppButtonSize
import app.banner2.ArrowButton
import app.banner2.showLoading as LoadingScreen
import app.banner2.SlotLayout as SlotContainer
import app.banner2.showState as StateContainer
import catalog2.BrandCode
import catalog2.CategoryCode
import app.text.TextResource
import app.text.rawText
import app.text.resourceText
import app.theme.getCustomColors
import app.theme.getCustomTypography
import app.ui.utils.keyboardAsState
import app.ui.textfield.AppTextFieldWithState
import app.ui.utils.PagedItems
import app.catalog.filters.ConfirmButtonType
import app.catalog.filters.ConfirmResetButtons
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.platform.LocalHapticFeedback
import filter.FilterInfo
import app.text.asString
import filter.DistinctFilter
import filter.FilterCategory
import filter.FilterPromotion
import filter.FilterPromotionName
import filter.FilterValues
import filter.StandardBooleanFilterProperty

/**
 * Draws a category that has subcategories: a header row with check box, name and expand icon,
 * then, while open, each subcategory through CategoryItem, which calls back here for deeper
 * parents. It starts open when this category or any descendant is selected, per containsSelected.
 * Because remember has no key, later selection changes neither open nor close it. Tapping the row
 * toggles the open state, while the check box is clickable only when amount > 0 and reports
 * (category, checked) to the caller.
 */
@Composable
fun ParentCategoryItem(
    category: FilterCategory,
    selectedCategories: Set<CategoryCode>,
    onCategoryCheckedChange: (FilterCategory, Boolean) -> Unit,
    modifier: Modifier,
) {
    val isExpanded = remember { mutableStateOf(containsSelected(category, selectedCategories)) }
    val isSelected = category.code in selectedCategories
    val hasProducts = category.amount > 0

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable { isExpanded.value = !isExpanded.value },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ArrowButton(
                isChecked = isSelected,
                isClickable = hasProducts,
                size = AppButtonSize.Large,
                onToggleClick = { checked -> onCategoryCheckedChange(category, checked) }
            )
            Text(
                text = category.name,
                modifier = Modifier.weight(1f),
                style = getCustomTypography().body.regular,
                color = getCustomColors().text.primary
            )
            Icon(
                painter = painterResource(if (isExpanded.value) R.drawable.collapse else R.drawable.expand),
                contentDescription = null
            )
        }
        if (isExpanded.value) {
            Column(
                modifier = Modifier.padding(start = 36.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                category.subcategories.forEach { sub ->
                    CategoryItem(
                        category = sub,
                        selectedCategories = selectedCategories,
                        onCategoryCheckedChange = onCategoryCheckedChange
                    )
                }
            }
        }
    }
}

/**
 * Chooses the renderer by shape: a category with at least one subcategory gets the expandable
 * ParentCategoryItem, and one with none gets LeafCategoryItem with its product count. The same
 * selection set and callback pass down unchanged, so every level of the tree reports through one
 * handler.
 */
@Composable
fun CategoryItem(
    category: FilterCategory,
    selectedCategories: Set<CategoryCode>,
    onCategoryCheckedChange: (FilterCategory, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (category.subcategories.isNotEmpty()) {
        ParentCategoryItem(
            category = category,
            selectedCategories = selectedCategories,
            onCategoryCheckedChange = onCategoryCheckedChange,
            modifier = modifier,
        )
    } else {
        LeafCategoryItem(
            category = category,
            selectedCategories = selectedCategories,
            onCategoryCheckedChange = onCategoryCheckedChange,
            modifier = modifier,
        )
    }
}

/**
 * Draws one node of a DistinctFilter tree. isExpanded is not the open state: it is the parent's
 * checked state, passed down so that a checked parent shows its descendants checked. Example: with
 * selection ["A"], node A is checked by id, and its children receive isExpanded = true, so they
 * show checked too although their ids are not in the list. The open state is the local
 * isItemExpanded, seeded once by isInitiallyExpanded.
 */
@Composable
fun CategoryTreeItem(
    category: DistinctFilter,
    selectedCategories: List<String>?,
    onCategoryCheckedChange: (String, Boolean) -> Unit,
    isRoot: Boolean,
    modifier: Modifier,
    isExpanded: Boolean = false,
) {
    // Checked only with a non-empty selection; then either the parent is checked (isExpanded) or
    // this id is in the list. With a null or empty selection nothing shows checked, whatever
    // isExpanded says.
    val hasSelected = selectedCategories?.isNotEmpty() == true && category.isSelected(selectedCategories, isExpanded)
    // Passed to the button as isEnabled; true only when a child or grandchild is selected while
    // this node itself is not.
    val hasSelectedChildren = hasSelectedChildren(category, selectedCategories)
    // When this is false the button can't be clicked and the name switches to the secondary text
    // color.
    val enabledCheckBox = isCheckboxEnabled(category, selectedCategories, isRoot, isExpanded)
    val isItemExpanded = remember { mutableStateOf(isInitiallyExpanded(category, selectedCategories)) }

    Column {
        Row(
            modifier = modifier.clickable { isItemExpanded.value = !isItemExpanded.value },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ArrowButton(
                isChecked = hasSelected,
                isEnabled = hasSelectedChildren,
                isClickable = enabledCheckBox,
                size = AppButtonSize.Large,
                onToggleClick = { checked -> onCategoryCheckedChange(category.id, checked) }
            )

            Text(
                text = category.name,
                modifier = Modifier.weight(1f),
                style = getCustomTypography().body.regular,
                color = if (enabledCheckBox) getCustomColors().text.primary else getCustomColors().text.secondary
            )

            // Leaves show their product count in brackets; nodes with children show the expand or
            // collapse icon instead.
            if (category.children.isEmpty()) {
                Text(
                    text = "(${category.amount})",
                    modifier = Modifier.padding(end = 16.dp),
                    color = getCustomColors().text.secondary,
                    style = getCustomTypography().body.regular
                )
            } else {
                Icon(
                    painter = painterResource(if (isItemExpanded.value) R.drawable.collapse else R.drawable.expand),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp)
                )
            }
        }

        // Children are drawn only while this node is open and isRoot is true; each child gets
        // isRoot = true and this node's hasSelected as isExpanded. The padding is added to the
        // incoming modifier, so it accumulates: a grandchild sits 32 dp further in than the root.
        if (isItemExpanded.value && isRoot) {
            (category.children as List<DistinctFilter>).forEach { subCategory ->
                CategoryTreeItem(
                    category = subCategory,
                    selectedCategories = selectedCategories,
                    onCategoryCheckedChange = onCategoryCheckedChange,
                    isRoot = true,
                    modifier = modifier.padding(start = 16.dp),
                    isExpanded = hasSelected
                )
            }
        }
    }
}

/**
 * isExpanded short-circuits to true, which is how a checked parent marks its subtree; otherwise
 * the id must match an entry exactly.
 */
private fun DistinctFilter.isSelected(
    selectedCategories: List<String>,
    isExpanded: Boolean,
): Boolean {
    return if (isExpanded) true
    else selectedCategories.any { it == id }
}

/**
 * Returns false for a null or empty selection and when the category itself is selected, so the
 * flag marks only a node whose own id is absent. It looks exactly two levels down. Example: with
 * selection ["D"] and chain A → B → D, A is true because D is a grandchild; with A → B → C → D it
 * is false.
 */
private fun hasSelectedChildren(
    category: DistinctFilter,
    selectedCategories: List<String>?,
): Boolean {
    if (selectedCategories.isNullOrEmpty() || selectedCategories.any { it == category.id }) return false
    val children = category.children as List<DistinctFilter>
    val allChildren = children + children.flatMap { it.children as List<DistinctFilter> }
    return allChildren.any { child ->
        selectedCategories.any { it == child.id }
    }
}

/**
 * For a root with a non-empty selection, the button is clickable only when the node itself, a
 * child or a grandchild is selected, or when isExpanded says the parent is checked. Non-root
 * nodes, and every node under a null or empty selection, are clickable.
 */
private fun isCheckboxEnabled(
    category: DistinctFilter,
    selectedCategories: List<String>?,
    isRoot: Boolean,
    isExpanded: Boolean,
): Boolean {
    if (isRoot && selectedCategories?.isNotEmpty() == true) {
        val children = category.children as List<DistinctFilter>
        val childrenOfChildren = children.flatMap { it.children as List<DistinctFilter> }
        val allChildren = listOf(category) + (children + childrenOfChildren)
        return allChildren.any { sub ->
            selectedCategories.any { it == sub.id }
        } || isExpanded
    } else return true
}

// Expanded at first when the item itself, a child or a grandchild is selected.
private fun isInitiallyExpanded(
    category: DistinctFilter,
    selectedCategories: List<String>?,
): Boolean {
    // An empty list also gives false, since each any finds nothing. Beyond the node itself, the
    // check spans the same two levels as hasSelectedChildren.
    if (selectedCategories == null) return false
    return selectedCategories.any { it == category.id } ||
        (category.children as List<DistinctFilter>).any { child -> selectedCategories.any { it == child.id } } ||
        (category.children as List<DistinctFilter>).any { child ->
            (child.children as List<DistinctFilter>).any { grandchild -> selectedCategories.any { it == grandchild.id } }
        }
}

/**
 * Draws a category without subcategories: check box, name and product count in brackets. The check
 * box is clickable only when amount > 0.
 */
@Composable
fun LeafCategoryItem(
    category: FilterCategory,
    selectedCategories: Set<CategoryCode>,
    onCategoryCheckedChange: (FilterCategory, Boolean) -> Unit,
    modifier: Modifier,
) {
    val isSelected = category.code in selectedCategories
    val hasProducts = category.amount > 0
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ArrowButton(
            isChecked = isSelected,
            isClickable = hasProducts,
            size = AppButtonSize.Large,
            onToggleClick = { checked -> onCategoryCheckedChange(category, checked) }
        )
        Text(
            text = category.name,
            modifier = Modifier.weight(1f),
            style = getCustomTypography().body.regular,
            color = getCustomColors().text.primary
        )
        Text(
            text = "(${category.amount})",
            color = getCustomColors().text.secondary,
            style = getCustomTypography().body.regular
        )
    }
}

/**
 * Wraps the filter content in the slot layout with an empty leading slot; all state handling is in
 * StateContent.
 */
@Composable
fun FilterScreen(
    component: FilterPresenter,
    modifier: Modifier = Modifier,
) {
    SlotContainer(
        modifier = modifier,
        leadingSlot = {},
        content = { StateContent(component, Modifier) }
    )
}

/**
 * Collects the presenter's flows and renders through StateContainer. The container gets the paged
 * filter result, a retry action bound to component.refresh, and a content lambda that receives the
 * loaded value and a refreshing flag. The loaded value is cast to FilterInfo. The list takes the
 * free height with weight(1f), so the buttons stay at the bottom. The loading overlay is drawn
 * after the container, so it covers the content while showLoading is true.
 */
@Composable
fun StateContent(
    component: FilterPresenter,
    modifier: Modifier,
) {
    val filtersState = component.currentFilters.collectAsState()
    val loadableState by component.filterResult.collectAsState()
    val confirmState = component.isApplyEnabled.collectAsState()
    val keyboardState = keyboardAsState()
    val isLoading by component.showLoading.collectAsState()
    // The value is not used here; it is passed to the list, which hands it to each toggle handler.
    val service: s0.a_2 = LocalHapticFeedback.current

    @Suppress("UNCHECKED_CAST")
    StateContainer(
        state = loadableState as PagedItems<Any>,
        modifier = modifier,
        onRetryClick = component::refresh,
    ) { filters, refreshing ->
        Column(modifier = modifier) {
            CategoryListScreen(
                component = component,
                state = filters as FilterInfo,
                header = { PriceInputs(component, filters as FilterInfo) },
                service = service,
                modifier = Modifier.weight(1f)
            )
            // The confirm and reset buttons stay under the list while the keyboard is closed.
            if (!keyboardState.value) {
                // The count is the loaded product amount, and the checked-filters flag comes from
                // isApplyEnabled. Reset appears only when the current filter values differ from
                // FilterValues.EMPTY. The container's refreshing flag drives the buttons' loading
                // state.
                ConfirmResetButtons(
                    count = filters.productAmount,
                    hasCheckedFilters = confirmState.value,
                    isResetButtonVisible = filtersState.value != FilterValues.EMPTY,
                    isLoading = refreshing,
                    confirmButtonType = ConfirmButtonType.Secondary,
                    onConfirmButtonClick = component::applyFilters,
                    onResetButtonClick = component::resetFilters,
                )
            }
        }
    }

    if (isLoading) {
        LoadingScreen(isDark = true)
    }
}

/**
 * Builds the scrolling list in a fixed order: price header, category tree, boolean properties, the
 * discount section, nameplates, brands with an all-brands link, each property's values under its
 * name, and stores with an all-stores link. Checked states come from currentFilters, except
 * categories, which use selectedCategories.
 */
@Suppress("LongParameterList")
@Composable
fun CategoryListScreen(
    component: FilterPresenter,
    state: FilterInfo,
    header: @Composable () -> Unit,
    service: s0.a_2,
    modifier: Modifier,
) {
    val selection by component.currentFilters.collectAsState()
    val properties by component.primaryProperties.collectAsState()
    val categoryTree by component.selectedCategories.collectAsState()
    // Drops IsExtraordinary, IsLimitedCollection and IsAvailable; availabilityProperties below
    // keeps only IsAvailable. Both are recomputed only when properties changes.
    val regularProperties = remember(properties) {
        properties
            .filter {
                it != StandardBooleanFilterProperty.IsExtraordinary &&
                    it != StandardBooleanFilterProperty.IsLimitedCollection
            }
            .filter { it != StandardBooleanFilterProperty.IsAvailable }
    }
    // Concatenated before the regular ones, so availability comes first. Example: [HasGift,
    // IsAvailable, IsNovelty, IsExtraordinary] gives [IsAvailable] here and [HasGift, IsNovelty]
    // above, shown as IsAvailable, HasGift, IsNovelty.
    val availabilityProperties = remember(properties) {
        properties
            .filter {
                it != StandardBooleanFilterProperty.IsExtraordinary &&
                    it != StandardBooleanFilterProperty.IsLimitedCollection
            }
            .filter { it == StandardBooleanFilterProperty.IsAvailable }
    }
    val expandedSections by component.collapsedHeaders.collectAsState()
    // The first five brands are always shown, later ones only when selected.
    val brands = remember(state.brands, selection.brands) {
        val selectedBrands = selection.brands
        // Example: with 8 brands and the one at index 6 selected, rows appear for indices 0 to 4
        // and 6, six in all.
        state.brands.filterIndexed { index, brand ->
            index < 5 || selectedBrands.contains(brand.code)
        }
    }
    // true sorts before false under sortedByDescending, and the sort is stable. The selected store
    // therefore moves to the front while the rest keep their order, and then five are kept.
    // Example: S1 to S7 with S6 selected gives S6, S1, S2, S3, S4; with no match it gives the
    // first five in their original order.
    val stores = remember(state.stores, selection.store) {
        val selectedStore = selection.store
        state.stores.sortedByDescending { it.code == selectedStore }.take(5)
    }
    val canConfirm by component.isApplyEnabled.collectAsState()

    LazyColumn(modifier = modifier) {
        item { header() }
        // Each top-level category goes through CategoryItem with the presenter's
        // selectedCategories as the selection. The callback reduces the toggled FilterCategory to
        // its code and passes it, with the checked flag, to a CategoryToggleHandler built from
        // service and component on each toggle.
        items(state.categories) { category ->
            CategoryItem(category, categoryTree, { checked, isChecked -> CategoryToggleHandler(service, component)(checked.code, isChecked) })
        }
        // A property missing from productAmountsForStandardBooleanProperties counts as 0, which
        // leaves its row unclickable unless it is already checked.
        items(availabilityProperties + regularProperties) { property ->
            FilterCheckRow(
                text = property.toDisplayText().asString(),
                count = state.productAmountsForStandardBooleanProperties[property] ?: 0,
                checked = property in selection.standardBooleanProperties,
                onCheckedChange = FilterToggleHandler2(service, component, property),
            )
        }
        // The discount section appears only when promotions exist. Its header count is
        // HasDiscount's product amount, and its header toggle sets HasDiscount on the presenter.
        // Each promotion toggle goes through PropertyToggleLambda with the promotion's name.
        if (state.promotions.isNotEmpty()) {
            item {
                CategorySection(
                    count = state.productAmountsForStandardBooleanProperties[StandardBooleanFilterProperty.HasDiscount] ?: 0,
                    items = state.promotions,
                    isDisabled = false,
                    selectedPromotions = selection.promotions,
                    isChecked = StandardBooleanFilterProperty.HasDiscount in selection.standardBooleanProperties,
                    onCheckedChange = { component.setStandardPropertyChecked(StandardBooleanFilterProperty.HasDiscount, it) },
                    promotionHuntHandler = { promotion, checked -> PropertyToggleLambda(service, component)(promotion.name, checked) },
                    modifier = Modifier,
                )
            }
        }
        items(state.nameplates) { nameplate ->
            FilterCheckRow(nameplate.name, nameplate.productAmount, nameplate.code in selection.nameplates, BooleanPropertyToggle(service, component, nameplate))
        }
        // Brand toggles pass the raw code value, brand.code.value, to setBrandChecked.
        items(brands) { brand ->
            FilterCheckRow(brand.name, brand.productAmount, brand.code in selection.brands, { component.setBrandChecked(brand.code.value, it) })
        }
        item { FilterLinkRow(stringResource(R.string.all_brands), component::showAllBrands) }
        // Each property adds a name label item followed by one row per value. A value is checked
        // when its code is in the set stored under the property's code, and an absent entry counts
        // as nothing selected.
        state.properties.forEach { property ->
            item { Text(property.name, Modifier.padding(16.dp), style = getCustomTypography().body.regular, color = getCustomColors().text.secondary) }
            items(property.values) { value ->
                FilterCheckRow(value.name, value.productAmount, value.code in selection.properties[property.code].orEmpty(), CategoryChangeHandler(service, component, property, value))
            }
        }
        // Stores are single-choice: a row is checked only when its code equals selection.store.
        items(stores) { store ->
            FilterCheckRow(store.name, store.amount, store.code == selection.store, StoreSelectLambda(service, component, store))
        }
        item { FilterLinkRow(stringResource(R.string.availabe_in_shop), component::onShowAllStoresClick) }
    }
}

/** The price range's two inputs, each hinting at its bound of the selection's prices. */
@Composable
private fun PriceInputs(component: FilterPresenter, state: FilterInfo) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // The label shows the integer part of the lower or upper price, or an empty string when
        // FilterInfo has no price. The typed text itself lives in the presenter's minPriceField
        // and maxPriceField.
        AppTextFieldWithState(component.minPriceField, Modifier.weight(1f), label = stringResource(R.string.filter_price_from, state.minPrice?.amount?.integerPart().orEmpty()))
        AppTextFieldWithState(component.maxPriceField, Modifier.weight(1f), label = stringResource(R.string.filter_price_to, state.maxPrice?.amount?.integerPart().orEmpty()))
    }
}

/** A check box row of the filter list: the name and, in brackets, the products it leaves. */
@Composable
private fun FilterCheckRow(text: String, count: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button stays clickable while checked even at a zero count, so a selection can always
        // be cleared from this row.
        ArrowButton(isChecked = checked, isClickable = count > 0 || checked, size = AppButtonSize.Large, onToggleClick = onCheckedChange)
        Text(text = text, modifier = Modifier.weight(1f), style = getCustomTypography().body.regular, color = getCustomColors().text.primary)
        Text(text = "($count)", color = getCustomColors().text.secondary, style = getCustomTypography().body.regular)
    }
}

/** A row that opens the full list of a section (all brands, all stores). */
@Composable
private fun FilterLinkRow(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        style = getCustomTypography().body.regular,
        color = getCustomColors().text.secondary
    )
}

/**
 * Draws the discount section: a header row from FilterSectionComposable and, while open, one
 * SubcategoryRow per promotion indented 36 dp. It starts collapsed and keeps that state locally.
 * The header's check box works only when count > 0 and isDisabled is false, and a promotion shows
 * checked when its name is in selectedPromotions.
 */
@Composable
fun CategorySection(
    count: Int,
    items: List<FilterPromotion>,
    isDisabled: Boolean,
    selectedPromotions: Set<FilterPromotionName>,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    promotionHuntHandler: (FilterPromotion, Boolean) -> Unit,
    modifier: Modifier,
) {
    val isCollapsed = remember { mutableStateOf(true) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        FilterSectionComposable(
            isChecked = isChecked,
            onCheckedChange = onCheckedChange,
            isCollapsed = isCollapsed.value,
            onCollapsedChange = { isCollapsed.value = it },
            isEnabled = count > 0 && !isDisabled
        )

        if (!isCollapsed.value) {
            items.forEach { filter ->
                SubcategoryRow(
                    filter = filter,
                    promotionHuntHandler = promotionHuntHandler,
                    checked = selectedPromotions.contains(filter.name),
                    modifier = Modifier.padding(start = 36.dp)
                )
            }
        }
    }
}

/**
 * Maps each boolean property to its label: each listed property gets a string resource, while
 * Anyquery shows its own name as raw text. The when has no else branch, so a new subtype of the
 * property type needs a branch here before the code compiles.
 */
fun StandardBooleanFilterProperty.toDisplayText(): TextResource = when (this) {
    StandardBooleanFilterProperty.IsAvailable -> resourceText(R.string.in_stock)
    StandardBooleanFilterProperty.HasDiscount -> resourceText(R.string.from_discount)
    StandardBooleanFilterProperty.HasGift -> resourceText(R.string.with_gift)
    StandardBooleanFilterProperty.IsExclusive -> resourceText(R.string.exclusive)
    StandardBooleanFilterProperty.IsLimitedCollection -> resourceText(R.string.limited_collection)
    StandardBooleanFilterProperty.IsExtraordinary -> resourceText(R.string.extraordinary)
    StandardBooleanFilterProperty.IsNovelty -> resourceText(R.string.novelty)
    StandardBooleanFilterProperty.AvailableInShop -> resourceText(R.string.availabe_in_shop)
    is StandardBooleanFilterProperty.Anyquery -> rawText(name)
}

/**
 * Header row of the discount section with a fixed discount label. Tapping the row reports the
 * opposite of isCollapsed through onCollapsedChange, leaving the collapsed state to the caller.
 * The icon shows expand while collapsed and collapse while open. When isEnabled is false, the
 * check box can't be clicked and the label uses the secondary text color.
 */
@Composable
@Suppress("LongParameterList")
fun FilterSectionComposable(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    isCollapsed: Boolean,
    onCollapsedChange: (Boolean) -> Unit,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.clickable { onCollapsedChange(!isCollapsed) },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ArrowButton(
            isChecked = isChecked,
            isClickable = isEnabled,
            size = AppButtonSize.Large,
            onToggleClick = onCheckedChange
        )
        Text(
            text = stringResource(R.string.from_discount),
            modifier = Modifier.weight(1f),
            style = getCustomTypography().body.regular,
            color = if (isEnabled) getCustomColors().text.primary else getCustomColors().text.secondary
        )
        Icon(
            painter = painterResource(if (isCollapsed) R.drawable.expand else R.drawable.collapse),
            contentDescription = null
        )
    }
}

/**
 * One promotion row: check box, the promotion's name and its product count in brackets. The check
 * box is clickable only when amount > 0, and toggles report the promotion with the new checked
 * value.
 */
@Composable
fun SubcategoryRow(
    filter: FilterPromotion,
    promotionHuntHandler: (FilterPromotion, Boolean) -> Unit,
    checked: Boolean,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ArrowButton(
            isChecked = checked,
            isClickable = filter.amount > 0,
            size = AppButtonSize.Large,
            onToggleClick = { isChecked -> promotionHuntHandler(filter, isChecked) }
        )

        val isHtmlDesign = getCustomTypography().body.regular
        val colors = getCustomColors().text

        Text(
            text = filter.name.value,
            modifier = Modifier.weight(1f),
            style = isHtmlDesign,
            color = colors.primary,
        )
        Text(
            text = "(${filter.amount})",
            color = getCustomColors().text.secondary,
            style = getCustomTypography().body.regular
        )
    }
}

/**
 * Depth-first search of the category subtree: true as soon as this code or any descendant's code
 * is in selected, and false for a leaf that isn't. Example: A with child B with child C, selected
 * {C}: A is not selected, so any recurses into B, then into C, which matches, and both B and A
 * return true.
 */
fun containsSelected(
    category: FilterCategory,
    selected: Set<CategoryCode>,
): Boolean {
    if (category.code in selected) return true
    return category.subcategories.any { containsSelected(it, selected) }
}
