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
import app.banner2.AppButtonSize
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
import filter.DistinctFilter
import filter.FilterCategory
import filter.FilterPromotion
import filter.FilterPromotionName
import filter.FilterValues
import filter.StandardBooleanFilterProperty

@Composable
fun ParentCategoryItem(
    category: FilterCategory,
    selectedCategories: Set<CategoryCode>,
    onCategoryCheckedChange: FilterActionHandler,
    modifier: Modifier,
) {
    // Evaluated only on first composition. If the selection changes afterwards, the open or closed
    // state stays as it was.
    val isExpanded = remember { mutableStateOf(containsSelected(category, selectedCategories)) }
    val isSelected = CategoryCode(category.code) in selectedCategories
    // A category with zero products cannot be toggled, but the row can still be opened to reach
    // its subcategories.
    val hasProducts = category.amount > 0

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping anywhere on the row only opens or closes it. Checking goes through the
        // ArrowButton's own callback.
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
                style = getCustomTypography().body.text,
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

@Composable
fun CategoryItem(
    category: FilterCategory,
    selectedCategories: Set<CategoryCode>,
    onCategoryCheckedChange: FilterActionHandler,
    modifier: Modifier = Modifier,
) {
    // Any category with subcategories gets the expandable row, and only categories with none get
    // the count row.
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

@Composable
fun CategoryTreeItem(
    category: DistinctFilter,
    selectedCategories: List<String>?,
    onCategoryCheckedChange: CategoryFilterToggle,
    isRoot: Boolean,
    modifier: Modifier,
    isExpanded: Boolean = false,
) {
    // Reads as checked when the parent passed isExpanded = true, even if this code is not in the
    // list. A null or empty selection always gives false.
    val hasSelected = selectedCategories?.isNotEmpty() == true && category.isSelected(selectedCategories, isExpanded)
    val hasSelectedChildren = hasSelectedChildren(category, selectedCategories)
    // With no selection, or for a non-root item, the box is always clickable. Otherwise it is
    // clickable only on the selected branch. For example, if "b" is selected under root "a", then
    // "a" and "b" stay clickable, and an unrelated root "c" is greyed out.
    val enabledCheckBox = isCheckboxEnabled(category, selectedCategories, isRoot, isExpanded)
    // Computed once on first composition with no key. Later selection changes never open or close
    // the item; only a tap does.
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
                onToggleClick = { checked -> onCategoryCheckedChange(category, checked) }
            )

            Text(
                text = category.name,
                modifier = Modifier.weight(1f),
                style = getCustomTypography().body.text,
                color = if (enabledCheckBox) getCustomColors().text.primary else getCustomColors().text.secondary
            )

            // Only items with no children show a product count. Parents show the open or closed
            // icon in that slot.
            if (category.children.isEmpty()) {
                Text(
                    text = "(${category.amount})",
                    modifier = Modifier.padding(end = 16.dp),
                    color = getCustomColors().text.secondary,
                    style = getCustomTypography().body.text
                )
            } else {
                Icon(
                    painter = painterResource(if (isItemExpanded.value) R.drawable.collapse else R.drawable.expand),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp)
                )
            }
        }

        // Children are drawn only for a root item, and each child is passed isRoot = true, so the
        // whole tree below a root can open. A checked item passes hasSelected as isExpanded, so
        // every descendant below it also shows as checked.
        if (isItemExpanded.value && isRoot) {
            category.children.forEach { subCategory ->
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

private fun DistinctFilter.isSelected(
    selectedCategories: List<String>,
    isExpanded: Boolean,
): Boolean {
    // True for every code while the parent is checked, so the parent's selection covers all items
    // below it.
    return if (isExpanded) true
    else selectedCategories.any { it == code }
}

/**
 * Used as the partial state of the arrow button. It is false when the item itself is selected, so
 * a fully checked item never also shows as partial.
 */
private fun hasSelectedChildren(
    category: DistinctFilter,
    selectedCategories: List<String>?,
): Boolean {
    if (selectedCategories.isNullOrEmpty() || selectedCategories.any { it == category.code }) return false
    val children = category.children
    // Looks two levels deep only. For example, with the tree a > b > c, selecting "c" marks "a" as
    // partial, but a code under "c" would not.
    val allChildren = children + children.flatMap { it.children }
    return allChildren.any { child ->
        selectedCategories.any { it == child.code }
    }
}

/**
 * Only the item, its children and its grandchildren are checked. A selected code three levels down
 * does not enable the root.
 */
private fun isCheckboxEnabled(
    category: DistinctFilter,
    selectedCategories: List<String>?,
    isRoot: Boolean,
    isExpanded: Boolean,
): Boolean {
    if (isRoot && selectedCategories?.isNotEmpty() == true) {
        val children = category.children
        val childrenOfChildren = children.flatMap { it.children }
        val allChildren = listOf(category) + (children + childrenOfChildren)
        return allChildren.any { sub ->
            selectedCategories.any { it == sub.code }
        } || isExpanded
    } else return true
}

// Expanded at first when the item itself, a child or a grandchild is selected.
private fun isInitiallyExpanded(
    category: DistinctFilter,
    selectedCategories: List<String>?,
): Boolean {
    // A null list gives false. An empty list also ends up false, because every any() call is
    // false.
    if (selectedCategories == null) return false
    return selectedCategories.any { it == category.code } ||
        category.children.any { child -> selectedCategories.any { it == child.code } } ||
        category.children.any { child ->
            child.children.any { grandchild -> selectedCategories.any { it == grandchild.code } }
        }
}

@Composable
fun LeafCategoryItem(
    category: FilterCategory,
    selectedCategories: Set<CategoryCode>,
    onCategoryCheckedChange: FilterActionHandler,
    modifier: Modifier,
) {
    val isSelected = CategoryCode(category.code) in selectedCategories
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
            style = getCustomTypography().body.text,
            color = getCustomColors().text.primary
        )
        Text(
            text = "(${category.amount})",
            color = getCustomColors().text.secondary,
            style = getCustomTypography().body.text
        )
    }
}

@Composable
fun FilterScreen(
    component: FilterPresenter,
    modifier: Modifier = Modifier,
) {
    SlotContainer(
        modifier = modifier,
        topBar = {},
        content = { StateContent(component, Modifier) }
    )
}

@Composable
fun StateContent(
    component: FilterPresenter,
    modifier: Modifier,
) {
    val filtersState = component.filtersState.collectAsState()
    val loadableState by component.loadableState.collectAsState()
    val confirmState = component.confirmState.collectAsState()
    val keyboardState = keyboardAsState()
    val isLoading by component.isLoading.collectAsState()
    val service: s0.a = androidx.compose.ui.platform.C0.l.current

    StateContainer(
        state = loadableState,
        modifier = modifier,
        onRetryClick = component::onRetryClick,
    ) { filters ->
        CategoryListScreen(
            component = component,
            state = filters,
            header = {},
            service = service,
            modifier = modifier
        )
    }

    if (isLoading) {
        LoadingScreen(fillScreen = true)
    }
}

@Suppress("LongParameterList")
@Composable
fun CategoryListScreen(
    component: FilterPresenter,
    state: FilterValues,
    header: @Composable () -> Unit,
    service: s0.a,
    modifier: Modifier,
) {
    val selection by component.filterSelection.collectAsState()
    val properties by component.booleanProperties.collectAsState()
    val categoryTree by component.categoryTree.collectAsState()
    // Leaves out IsExtraordinary, IsLimitedCollection and IsAvailable. It is recomputed only when
    // the properties list changes.
    val regularProperties = remember(properties) {
        properties
            .filter {
                it != StandardBooleanFilterProperty.IsExtraordinary &&
                    it != StandardBooleanFilterProperty.IsLimitedCollection
            }
            .filter { it != StandardBooleanFilterProperty.IsAvailable }
    }
    // Ends up holding only IsAvailable entries, so it is empty when IsAvailable is not offered.
    val availabilityProperties = remember(properties) {
        properties
            .filter {
                it != StandardBooleanFilterProperty.IsExtraordinary &&
                    it != StandardBooleanFilterProperty.IsLimitedCollection
            }
            .filter { it == StandardBooleanFilterProperty.IsAvailable }
    }
    val brandSearchQuery by component.brandSearchQuery.collectAsState()
    val expandedSections by component.expandedSections.collectAsState()
    // The first five brands are always shown, later ones only when selected.
    val brands = remember(state.brands, selection.selectedBrands) {
        val selectedBrands = selection.selectedBrands
        // Original order is kept. For example, with eight brands and the seventh selected, the
        // result is brands 1 to 5 followed by brand 7.
        state.brands.filterIndexed { index, brand ->
            index < 5 || selectedBrands.contains(BrandCode(brand.code))
        }
    }
    // The Boolean sort puts the selected store first, because true sorts above false. The sort is
    // stable, so the others keep their order. Then take(5) keeps the selected store visible. For
    // example, with stores [s1..s8] and s7 selected, the result is [s7, s1, s2, s3, s4]. With no
    // match it is s1 to s5.
    val stores = remember(state.stores, selection.selectedStore) {
        val selectedStore = selection.selectedStore
        state.stores.sortedByDescending { it.code == selectedStore }.take(5)
    }
    val canConfirm by component.canConfirm.collectAsState()

    LazyColumn(modifier = modifier) {
        item { header() }
    }
}

@Composable
fun CategorySection(
    count: Int,
    items: List<FilterPromotion>,
    isDisabled: Boolean,
    selectedPromotions: Set<FilterPromotionName>,
    isChecked: Boolean,
    onCheckedChange: PropertyToggleLambda,
    promotionHuntHandler: FilterToggleHandler2,
    modifier: Modifier,
) {
    // Starts collapsed on every first composition, whatever is already selected.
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
                    checked = selectedPromotions.contains(FilterPromotionName(filter.name)),
                    modifier = Modifier.padding(start = 36.dp)
                )
            }
        }
    }
}

fun StandardBooleanFilterProperty.toDisplayText(): TextResource = when (this) {
    StandardBooleanFilterProperty.IsAvailable -> resourceText(R.string.in_stock)
    StandardBooleanFilterProperty.HasDiscount -> resourceText(R.string.from_discount)
    StandardBooleanFilterProperty.HasGift -> resourceText(R.string.with_gift)
    StandardBooleanFilterProperty.IsExclusive -> resourceText(R.string.exclusive)
    StandardBooleanFilterProperty.IsLimitedCollection -> resourceText(R.string.limited_collection)
    StandardBooleanFilterProperty.IsExtraordinary -> resourceText(R.string.extraordinary)
    StandardBooleanFilterProperty.IsNovelty -> resourceText(R.string.novelty)
    StandardBooleanFilterProperty.AvailableInShop -> resourceText(R.string.availabe_in_shop)
    is StandardBooleanFilterProperty.Anyquery -> rawText(query ?: "")
}

@Composable
@Suppress("LongParameterList")
fun FilterSectionComposable(
    isChecked: Boolean,
    onCheckedChange: PropertyToggleLambda,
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
            style = getCustomTypography().body.text,
            color = if (isEnabled) getCustomColors().text.primary else getCustomColors().text.secondary
        )
        Icon(
            painter = painterResource(if (isCollapsed) R.drawable.expand else R.drawable.collapse),
            contentDescription = null
        )
    }
}

@Composable
fun SubcategoryRow(
    filter: FilterPromotion,
    promotionHuntHandler: FilterToggleHandler2,
    checked: Boolean,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Promotions with zero products stay visible but cannot be checked.
        ArrowButton(
            isChecked = checked,
            isClickable = filter.amount > 0,
            size = AppButtonSize.Large,
            onToggleClick = { isChecked -> promotionHuntHandler(filter, isChecked) }
        )

        val isHtmlDesign = getCustomTypography().body.text
        val colors = getCustomColors().text

        Text(
            text = filter.name,
            modifier = Modifier.weight(1f),
            style = isHtmlDesign,
            color = colors.primary,
        )
        Text(
            text = "(${filter.amount})",
            color = getCustomColors().text.secondary,
            style = getCustomTypography().body.text
        )
    }
}

/**
 * Recurses to any depth and stops at the first match. This differs from the DistinctFilter checks,
 * which stop at grandchildren.
 */
fun containsSelected(
    category: FilterCategory,
    selected: Set<CategoryCode>,
): Boolean {
    if (CategoryCode(category.code) in selected) return true
    return category.subcategories.any { containsSelected(it, selected) }
}
