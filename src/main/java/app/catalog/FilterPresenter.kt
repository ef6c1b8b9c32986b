package app.catalog

import app.ui.DialogControl
import app.ui.utils.LoadableState
import catalog2.CategoryCode
import filter.FilterInfo
import filter.FilterNameplate
import filter.FilterValues
import filter.StandardBooleanFilterProperty
import filterhelp.FilterHelpInfo
import state.ChildStackValue
import flow.MutableState
import form.CityInputControl

/**
 * Contract between the filter screen's rows and their state; the toggle handlers in this package
 * call the set…Checked methods on every change.
 */
interface FilterPresenter {

    fun getBrandSelections(): ChildStackValue<Set<CategoryCode>>

    fun getCanConfirm(): ChildStackValue<Boolean>

    fun getEffects(): CityInputControl

    fun getActiveFilters(): List<StandardBooleanFilterProperty>

    fun getCategoriesFlow(): MutableState

    fun getProductsFlow(): MutableState

    fun getNavigationEvents(): MutableState

    fun getNavigation(): MutableState

    fun getSearchResults(): MutableState

    fun getPriceBounds(): DialogControl<FilterHelpInfo, FilterHelpInfo>

    fun getPriceRangeFlow(): ChildStackValue<LoadableState<FilterInfo>>

    fun getFilters(): ChildStackValue<FilterValues>

    fun getSelectAllEnabled(): ChildStackValue<Boolean>

    fun getToasts(): CityInputControl

    fun applyFilters()

    fun confirmSelection()

    fun dismiss()

    fun refresh()

    fun removeFilter(property: StandardBooleanFilterProperty)

    fun resetFilters()

    /**
     * FilterToggleHandler calls this with false as well as true, so it must clear a property as
     * well as set it.
     */
    fun setAnyQueryChecked(anyquery: StandardBooleanFilterProperty, checked: Boolean)

    fun setBrandChecked(brand: String, checked: Boolean)

    /**
     * filterName names the group and filterId the entry within it; CategoryFilterToggle passes
     * both on every change, checked or not.
     */
    fun setCategoryChecked(filterName: String, filterId: String, checked: Boolean)

    /**
     * DistinctToggleHandler passes a DistinctKey here, and BrandFilterItem shows a row checked
     * when its selected set contains an equal key.
     */
    fun setDistinctChecked(filterKey: FilterKey, checked: Boolean)

    fun setFilterChecked(filterNameplate: FilterNameplate, checked: Boolean)

    fun setPromotionChecked(code: String, applied: Boolean)

    fun setPropertyValueChecked(propertyCode: String, optionId: String, isChecked: Boolean)

    fun setSearchQuery(query: String)

    fun toggleProperty(code: String, applied: Boolean)

    /**
     * Events are compared as values: singleton events match by type and return fixed hash codes.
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

        // Every instance equals every other instance of this class.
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
                throw NullPointerException()
            }

            override fun toString(): String {
                return "InitialCatalogScreenRequested(filterTarget=null)"
            }
        }
    }
}
