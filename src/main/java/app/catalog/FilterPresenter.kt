/*
 * Declares the state and actions that the filter screen works against. The selections live in two
 * mutable flows, currentFilters and selectedCategories. The price input controls, the property
 * lists, the visibility, collapsed-header, loading and apply flags and the loaded FilterInfo are
 * exposed as read-only state. The row handlers in this package pass the checkbox state straight
 * through, so setters receive false as well as true. FilterEvent lists the outward events, and
 * each one is compared by type alone.
 */
package app.catalog

import app.ui.DialogControl
import app.ui.utils.LoadableState
import catalog2.CategoryCode
import filter.FilterInfo
import filter.FilterNameplate
import filter.FilterValues
import filter.StandardBooleanFilterProperty
import filterhelp.FilterHelpInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.mobileup.kmm_form_validation.control.InputControl

interface FilterPresenter {

    /**
     * Exposed as mutable, so any holder can write filter values directly without going through the
     * set methods.
     */
    val currentFilters: MutableStateFlow<FilterValues>

    val selectedCategories: MutableStateFlow<Set<CategoryCode>>

    val minPriceField: InputControl

    val maxPriceField: InputControl

    val priceIsValid: StateFlow<Boolean>

    /**
     * A plain list, unlike primaryProperties and secondaryProperties, so changes to it are not
     * observable through a flow.
     */
    val presetProperties: List<StandardBooleanFilterProperty>

    val primaryProperties: StateFlow<List<StandardBooleanFilterProperty>>

    val secondaryProperties: StateFlow<List<StandardBooleanFilterProperty>>

    val isAdvancedVisible: StateFlow<Boolean>

    val collapsedHeaders: StateFlow<Set<FilterHeaderId>>

    val filterResult: StateFlow<LoadableState<FilterInfo>>

    val helpDialogControl: DialogControl<FilterHelpInfo, FilterHelpInfo>

    val showLoading: StateFlow<Boolean>

    val isApplyEnabled: StateFlow<Boolean>

    fun applyFilters()

    fun close()

    fun refresh()

    fun resetFilters()

    /**
     * FilterToggleHandler2 calls this with false as well as true, so it must clear a property as
     * well as set it.
     */
    fun setStandardPropertyChecked(property: StandardBooleanFilterProperty, selected: Boolean)

    /**
     * Brands, categories and promotions are addressed by a single string, while nameplates are
     * passed as a whole FilterNameplate.
     */
    fun setBrandChecked(brandCode: String, selected: Boolean)

    fun setCategoryChecked(categoryCode: String, selected: Boolean)

    /**
     * filterName names the group and id the entry within it; CategoryFilterToggle passes
     * both on every change, checked or not.
     */
    fun setAnyQueryChecked(filterName: String, id: String, selected: Boolean)

    fun setNameplateChecked(nameplate: FilterNameplate, selected: Boolean)

    fun setPromotionChecked(promotionName: String, selected: Boolean)

    /**
     * Addresses a value by two strings, the property code and the value id, unlike
     * setStandardPropertyChecked, which takes the property object.
     */
    fun setPropertyValueChecked(propertyCode: String, propertyValueId: String, selected: Boolean)

    /**
     * Takes no selected flag, unlike the set methods around it, so each call carries only the
     * store code.
     */
    fun toggleStore(storeCode: String)

    /**
     * DistinctToggleHandler passes a FilterKey.DistinctKey here as headerId, and BrandFilterItem
     * wires that handler to each row's toggle.
     */
    fun setHeaderExpanded(headerId: FilterHeaderId, expanded: Boolean)

    fun showAllBrands()

    fun onShowAllStoresClick()

    fun showPropertyHelp(property: StandardBooleanFilterProperty)

    /**
     * Each event equals any instance of its own type: the three objects by type check, and
     * InitialCatalogScreenRequested the same way even though it is a class.
     */
    interface FilterEvent {

        object AllBrandsRequested : FilterEvent {

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is AllBrandsRequested) {
                    return false
                }
                return true
            }

            override fun hashCode(): Int {
                return -721255122
            }

            override fun toString(): String {
                return "AllBrandsRequested"
            }
        }

        object AllStoresRequested : FilterEvent {

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is AllStoresRequested) {
                    return false
                }
                return true
            }

            override fun hashCode(): Int {
                return 1327876616
            }

            override fun toString(): String {
                return "AllStoresRequested"
            }
        }

        object FilterSelectionConfirmed : FilterEvent {

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is FilterSelectionConfirmed) {
                    return false
                }
                return true
            }

            override fun hashCode(): Int {
                return 1365086488
            }

            override fun toString(): String {
                return "FilterSelectionConfirmed"
            }
        }

        // Any two instances are equal and hash to 0; the class holds no target, so toString always
        // reports filterTarget=null.
        class InitialCatalogScreenRequested : FilterEvent {

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is InitialCatalogScreenRequested) {
                    return false
                }
                return true
            }

            override fun hashCode(): Int {
                return 0
            }

            override fun toString(): String {
                return "InitialCatalogScreenRequested(filterTarget=null)"
            }
        }
    }
}
