/*
 * Fills a lazy list with the brand filter: a sticky search field, then one expandable header for
 * each brand group, followed by a checkbox row for each brand while that group is expanded.
 * Collapsed groups are tracked in a shared SnapshotStateMap used as a set, so toggling a header
 * recomposes the list. Each checkbox reads its checked state from closeState and sends changes
 * back through FilterActions.
 */
package catalog.filters.brands

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.ui.textfield.AppTextFieldWithState
import app.ui.checkbox.ExpandableField
import app.ui.checkbox.labeledCheckbox
import androidx.compose.runtime.currentComposer
import filter.FilterValues
import filter.GroupedBrands

internal class FilterLazyListBuilder(
    private val filterState: GroupedBrands,
    private val actions: FilterActions,
    private val applyState: State<Boolean>,
    private val brandSelection: SnapshotStateMap<String, Unit>,
    private val closeState: State<FilterValues>,
    private val focusManager: FocusManager
)  : (LazyListScope) -> Unit{
    @OptIn(ExperimentalFoundationApi::class)
    override operator fun invoke(
        lazyListScope: LazyListScope
    ) {

            // The search field stays pinned at the top while the groups scroll under it. Its
            // trailing icon appears only while applyState is false.
            lazyListScope.stickyHeader {
                val customColors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                AppTextFieldWithState(
                    actions.getResultState(),
                    Modifier.fillMaxWidth()
                        .background(customColors.common.background, RectangleShape)
                        .padding(start = 16.dp, end = 16.dp, bottom = 4.dp),
                    hint = stringResource(2131952062),
                    trailingIcon = if (!applyState.value) BrandsFilterComposables.iconLambda else null,
                    maxLines = 1
                )
            }

            // Groups appear on screen in the entry order of filterState.groups.
            for ((brandCode, brands) in filterState.groups.entries) {

                // Headers get a "header " prefix and brands a "brand " prefix, so a group and a
                // brand with the same code still get distinct lazy-list keys.
                val header = "header $brandCode"

                lazyListScope.item(header) {
                    ExpandableField(
                        brandCode,
                        brandSelection.containsKey(brandCode),
                        { isCollapsed ->
                            if (isCollapsed) {
                                // A code in brandSelection marks its group as collapsed. The Unit
                                // value is only a placeholder, so the map works as a set of
                                // collapsed group codes.
                                brandSelection[brandCode] = Unit
                            } else {
                                brandSelection.remove(brandCode)
                            }
                        },
                        Modifier.padding(top = 24.dp),
                        0,
                        PaddingValues(),
                        currentComposer,
                        0
                    )
                }

                // Brands of a collapsed group are not shown
                if (!brandSelection.containsKey(brandCode)) {
                    // Rows are keyed by brand code, so each row's state stays with the same brand
                    // when the list changes. All rows share a null content type.
                    lazyListScope.items(
                        brands,
                        key = BrandLabelMapper,
                        contentType = NullMapper
                    ) { brand ->
                        labeledCheckbox(
                            brand.name,
                            brand.productAmount,
                            closeState.value.brands.contains(brand.code),
                            { isChecked ->
                                focusManager.clearFocus()
                                // Focus is cleared before the selection is sent, which moves focus
                                // off the search field. Rows whose productAmount is 0 are passed
                                // enabled = false.
                                actions.setBrandSelected(brand.code.value, isChecked)
                            },
                            enabled = brand.productAmount > 0
                        )
                    }
                }
            }

    }
}
