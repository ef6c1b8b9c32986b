/*
 * Renders a brand filter sheet with a search field, a lazy list of collapsible brand sections
 * under sticky headers, and a confirm button. The list shows filteredBrands when it is non-null
 * and groupedBrands otherwise, so the caller switches between search results and the full
 * catalogue. Section expansion and brand checks are kept in local state maps. Each check change is
 * also forwarded through onBrandCheckedChange, and the button label depends on whether
 * selectedBrands is empty.
 */
package app.events.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.eventfilter.EventFilterBrand
import ru.mobileup.kmm_form_validation.control.InputControl
import app.ui.textfield.AppTextFieldWithState
import app.widgets.AppButton
import catalog2.BrandCode
import java.util.LinkedHashMap

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun showBrandFilter(
    inputControl: InputControl,
    groupedBrands: LinkedHashMap<String, List<EventFilterBrand>>,
    filteredBrands: Map<String, List<EventFilterBrand>>?,
    selectedBrands: Set<BrandCode>,
    subtitleText: String?,
    onBrandCheckedChange: (BrandCode, Boolean) -> Unit,
    onConfirmClick: () -> Unit
) {
    // A section counts as expanded only when its title maps to true, so every section starts
    // collapsed. A title that comes back after a search keeps its state while this composable
    // stays in composition.
    val expandedStates = remember { mutableStateMapOf<String, Boolean>() }
    // Holds only the brands toggled in this sheet and takes precedence over selectedBrands. A tap
    // therefore shows at once, even before the caller passes an updated selectedBrands.
    val checkedStates = remember { mutableStateMapOf<BrandCode, Boolean>() }
    val searchEmpty = inputControl.isEmpty.collectAsState()
    // A non-null but empty filteredBrands still wins over groupedBrands, which leads to the
    // not-found text below.
    val brandsData = filteredBrands ?: groupedBrands
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
    ) {
        AppTextFieldWithState(
            stateHoder = inputControl,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            label = stringResource(R.string.brand_search),
            // The reset icon is shown only while the search field has text
            trailingIcon = if (!searchEmpty.value) {
                { Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null) }
            } else null,
            animateTrailingIcon = true,
        )
        // In both branches, weight(1f) gives the list or the empty text the height left between
        // the search field and the button.
        if (brandsData.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.weight(1f),
                userScrollEnabled = true
            ) {
                // Sections appear in the map's iteration order, which a LinkedHashMap keeps as
                // insertion order.
                brandsData.forEach { (sectionTitle, brands) ->
                    val isExpanded = expandedStates[sectionTitle] == true
                    // Lazy keys must be unique across the list. The header prefix keeps header
                    // keys apart from item keys, and brand names must be unique within a section.
                    stickyHeader(key = "header_$sectionTitle") {
                        showSectionText(
                            isExpanded = isExpanded,
                            modifier = Modifier.animateItemPlacement(),
                            onToggleExpanded = {
                                expandedStates[sectionTitle] = !isExpanded
                            },
                            text = sectionTitle
                        )
                    }
                    // A collapsed section emits only its header, so its brands are not composed at
                    // all.
                    if (isExpanded) {
                        brands.forEach { brand ->
                            item(key = "${sectionTitle}_item_${brand.name}") {
                                showBrandItem(
                                    brand = brand,
                                    modifier = Modifier.animateItemPlacement(),
                                    isChecked = checkedStates[brand.code] ?: selectedBrands.contains(brand.code),
                                    onCheckedChange = { isChecked ->
                                        checkedStates[brand.code] = isChecked
                                        onBrandCheckedChange(brand.code, isChecked)
                                    },
                                    showBottomDivider = brand == brands.last()
                                )
                            }
                        }
                    }
                }
            }
        } else {
            showEmptyText(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.not_found_results)
            )
        }

        // With a selection, subtitleText is inserted into show_event_day, and a null subtitle
        // becomes an empty string. An empty selection is labelled with the all-brands text.
        val startBtnText = if (selectedBrands.isNotEmpty()) {
            stringResource(
                R.string.show_event_day,
                subtitleText ?: "",
            )
        } else {
            stringResource(R.string.text_all_brands_selected)
        }
        AppButton(
            text = startBtnText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            onClick = onConfirmClick,
        )
    }
}
