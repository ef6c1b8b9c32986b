/*
 * Holds the state of an editable product filter and turns user actions into changes of it. Each
 * toggle of a brand, category, property, promotion or store, and each typed price, updates the
 * shared currentFilters and selectedCategories flows. Those two flows are combined into a
 * FilterInfoQuery, debounced, and used as the key of the filters replica. The loaded filterResult
 * supplies the category tree and the price bounds that category propagation and price validation
 * read. Price parsing and validation run in coroutines started from init on componentScope, and
 * actions that leave the screen are reported as FilterEvent values through onOutput.
 */
package app.catalog

import app.errors.ErrorHandler
import app.format.RubleInputFormatter
import messages.MessageService
import app.network.ForwardingKeyedReplica
import app.ui.dialogControl
import app.ui.utils.componentScope
import app.ui.utils.computed
import app.ui.utils.createField
import app.ui.utils.stateOf
import catalog.filters.FiltersRepository
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.NameplateCode
import com.arkivanov.decompose.ComponentContext
import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.desc
import filter.FilterNameplate
import filter.FilterParams as FilterPreset
import filter.applyFilterRequest
import filter.FilterPromotionName
import filter.FilterPropertyCode
import filter.FilterPropertyValueCode
import filter.FilterTarget
import filter.FilterValues
import filter.FilterInfoQuery
import filter.StandardBooleanFilterProperty
import filter.StoreCode
import filter.primaryProperties
import filter.secondaryProperties
import filterhelp.FilterHelpInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import replica.keyed.withKey
import ru.mobileup.kmm_form_validation.control.InputControl
import ru.mobileup.kmm_form_validation.options.KeyboardOptions
import ru.mobileup.kmm_form_validation.options.KeyboardType

/**
 * currentFilters and selectedCategories are owned by the caller and only updated here, so every
 * change is visible outside at once. filterPreset and initialSelectedCategoryIds are the defaults
 * that resetFilters restores.
 */
class RealFilterMainComponent(
    componentContext: ComponentContext,
    private val onOutput: (FilterPresenter.FilterEvent) -> Unit,
    internal val filterTarget: FilterTarget,
    private val sourceKey: String?,
    private val initialSelectedCategoryIds: Set<CategoryCode>?,
    override val currentFilters: MutableStateFlow<FilterValues>,
    override val selectedCategories: MutableStateFlow<Set<CategoryCode>>,
    private val filterPreset: FilterPreset?,
    advancedVisible: Boolean,
    errorHandler: ErrorHandler,
    private val filtersRepository: FiltersRepository,
    private val messageService: MessageService,
) : FilterPresenter, ComponentContext by componentContext {

    /**
     * Both price inputs come from createPriceField with the same settings. They are declared
     * before the flows that read their text, because property initializers run in declaration
     * order.
     */
    override val minPriceField: InputControl = createPriceField()

    override val maxPriceField: InputControl = createPriceField()

    /**
     * Text that fails toIntOrNull gives null: empty text, non-digits, or a value above
     * Int.MAX_VALUE such as the 10-digit 9999999999. "1500" gives Money(MoneyAmount(1500, 0)), a
     * whole amount with a zero fraction.
     */
    private val minPriceFlow = computed(minPriceField.text) { text ->
        text.toIntOrNull()?.let { Money(MoneyAmount(it, 0)) }
    }

    private val maxPriceFlow = computed(maxPriceField.text) { text ->
        text.toIntOrNull()?.let { Money(MoneyAmount(it, 0)) }
    }

    /**
     * The errors read here are written only by the collectors in setupPriceFields, so this becomes
     * false once a typed price falls outside the loaded bounds.
     */
    override val priceIsValid = computed(minPriceField.error, maxPriceField.error) { minError, maxError ->
        minError == null && maxError == null
    }

    /**
     * The preset's boolean properties as a list, or an empty list when there is no preset.
     */
    override val presetProperties = (filterPreset?.standardBooleanProperties ?: emptySet()).toList()

    override val primaryProperties = MutableStateFlow(StandardBooleanFilterProperty.primaryProperties())

    override val secondaryProperties = MutableStateFlow(StandardBooleanFilterProperty.secondaryProperties())

    override val isAdvancedVisible = MutableStateFlow(advancedVisible)

    /**
     * Holds the ids of collapsed sections; price, products and promotions start collapsed.
     */
    override val collapsedHeaders = MutableStateFlow(
        setOf(FilterKey.PriceKey, FilterKey.ProductsKey, FilterKey.PromotionsKey)
    )

    /**
     * Recomputed whenever filters or categories change. The when is needed because copy exists
     * separately on each FilterTarget subtype.
     */
    private val filtersKey = computed(currentFilters, selectedCategories) { filters, categories ->
        // The target keeps its kind; only its categories become the selected ones.
        val target = when (filterTarget) {
            is FilterTarget.Brand -> filterTarget.copy(categories = categories)
            is FilterTarget.Category -> filterTarget.copy(categories = categories)
            is FilterTarget.Products -> filterTarget.copy(categories = categories)
            is FilterTarget.Search -> filterTarget.copy(categories = categories)
        }
        FilterInfoQuery(target, filters)
    }

    /**
     * Changes less than 100 ms apart collapse into one, so the replica only sees the last of them.
     * stateIn with SharingStarted.Eagerly and the current key makes a key available at once,
     * without waiting for the first debounce.
     */
    private val filtersReplica = run {
        // Filter changes are debounced before they reach the replica
        val debouncedKey = filtersKey.debounce(100L)
            .stateIn(componentScope, SharingStarted.Eagerly, filtersKey.value)
        ForwardingKeyedReplica(filtersRepository.filtersReplica).withKey(debouncedKey)
    }

    // Seeded with the observer's current state so that filterResult holds a value before the
    // first emission is collected; loading errors go to errorHandler.
    override val filterResult = filtersReplica.stateOf(this, errorHandler)

    /**
     * The dialog result is the FilterHelpInfo passed to setResult, returned unchanged.
     */
    override val helpDialogControl = dialogControl<FilterHelpInfo, FilterHelpInfo>(key = "help") { info, _, _ -> info }

    override val showLoading = MutableStateFlow(false)

    /**
     * True as soon as anything differs from FilterValues.EMPTY or any category is selected; for
     * example, a chosen store alone enables apply.
     */
    override val isApplyEnabled = computed(currentFilters, selectedCategories) { filters, categories ->
        filters != FilterValues.EMPTY || categories.isNotEmpty()
    }

    /**
     * Runs after every property above is initialized, because setupPriceFields reads the price
     * flows and filterResult.
     */
    init {
        setupPriceFields()
    }

    /**
     * A null price, meaning empty or unparsable text, counts as in range. Without loaded data the
     * bounds fall back to 0 and Int.MAX_VALUE. With bounds 100..5000, an entry of 6000 gives
     * false. An entry of 2147483647 gives false even when no data is loaded.
     */
    fun isMaxPriceInRange(): Boolean {
        val price = maxPriceFlow.value ?: return true
        val min = filterResult.value.data?.minPrice ?: Money(MoneyAmount(0, 0))
        val max = filterResult.value.data?.maxPrice ?: Money(MoneyAmount(Int.MAX_VALUE, 0))
        return !(price == Money(MoneyAmount(Int.MAX_VALUE, 0)) || price > max || price < min)
    }

    /**
     * Same bound fallbacks as isMaxPriceInRange, but Int.MAX_VALUE itself is not excluded here.
     */
    fun isMinPriceInRange(): Boolean {
        val price = minPriceFlow.value ?: return true
        val min = filterResult.value.data?.minPrice ?: Money(MoneyAmount(0, 0))
        val max = filterResult.value.data?.maxPrice ?: Money(MoneyAmount(Int.MAX_VALUE, 0))
        return !(price < min || price > max)
    }

    /**
     * If no data is loaded or the code is not in the loaded tree, codes stays empty and the update
     * changes nothing. Otherwise the set joins the codes from collectCategoryCodes, the parents
     * from getSubcategoryCodes and the code itself, and is added or removed as one.
     */
    override fun setCategoryChecked(categoryCode: String, selected: Boolean) {
        val categories = filterResult.value.data?.categories
        val codes: Set<CategoryCode> = if (categories != null) {
            val category = FilterCategoryUtils.findCategory(categories) { it.code.value == categoryCode }
            if (category == null) {
                emptySet()
            } else {
                FilterCategoryUtils.collectCategoryCodes(category) + getSubcategoryCodes(categoryCode, selected) + CategoryCode(categoryCode)
            }
        } else {
            emptySet()
        }
        // update does the read-modify-write atomically, so concurrent toggles are not lost.
        selectedCategories.update {
            if (selected) it + codes else it - codes
        }
    }

    override fun close() = onOutput(FilterPresenter.FilterEvent.InitialCatalogScreenRequested())

    /**
     * Returns the parent categories whose selection has to follow the selection of [code]:
     * a parent is added once all its subcategories are selected and removed once one of them is not.
     */
    fun getSubcategoryCodes(code: String, selected: Boolean): Set<CategoryCode> {
        // Walks up the tree one parent per call and stops when no category lists the code as a
        // subcategory. Example: parent P has children A and B, and B is selected. Selecting A
        // completes P, so the result is {P} plus whatever P completes in turn.
        val categories = filterResult.value.data?.categories ?: return emptySet()
        val parent = FilterCategoryUtils.findCategory(categories) { category ->
            category.subcategories.map { it.code }.contains(CategoryCode(code))
        } ?: return emptySet()
        // Built from the selection as it will be after this change, because selectedCategories is
        // only updated later by the caller.
        val selectedIds = if (selected) {
            selectedCategories.value + CategoryCode(code)
        } else {
            selectedCategories.value - CategoryCode(code)
        }
        val allSubcategoriesSelected = parent.subcategories.all { selectedIds.contains(it.code) }
        if (!selected && allSubcategoriesSelected) return emptySet()
        if (selected && !allSubcategoriesSelected) return emptySet()
        return setOf(parent.code) + getSubcategoryCodes(parent.code.value, selected)
    }

    /**
     * Input is capped at 10 characters and opens a numeric keyboard. DigitsNormalizer is set as
     * the text transformation and RubleInputFormatter as the visual one.
     */
    fun createPriceField(): InputControl {
        return createField(
            maxLength = 10,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            textTransformation = DigitsNormalizer(),
            visualTransformation = RubleInputFormatter(),
        )
    }

    fun setupPriceFields() {
        // Fields are prefilled from the integer part of the stored prices, so any fraction is
        // dropped; a null price becomes empty text.
        val priceFrom = currentFilters.value.minPrice?.amount?.integer?.toString()
        minPriceField.setText(priceFrom ?: "")
        val priceTo = currentFilters.value.maxPrice?.amount?.integer?.toString()
        maxPriceField.setText(priceTo ?: "")

        // Empty or unparsable text emits null here, so clearing a field also clears the stored
        // price.
        minPriceFlow.onEach { price ->
            val isValid = isMinPriceInRange()
            // An out-of-range minimum gets an error, and null is stored in place of the value.
            // With bounds 100..5000, typing 50 shows the error and sets minPrice to null.
            if (isValid) {
                minPriceField.error.value = null
            } else {
                minPriceField.error.value = "".desc()
            }
            // The max field is re-checked here only to clear its error, never to set one.
            if (isMaxPriceInRange()) {
                maxPriceField.error.value = null
            }
            // Comparing first skips an update, and so a new replica key, when the stored price
            // already equals the parsed one.
            if (currentFilters.value.minPrice != price) {
                currentFilters.update { it.copy(minPrice = if (isValid) price else null) }
            }
        }.launchIn(componentScope)

        // Mirrors the minimum collector: it clears a stale min error, validates the maximum, and
        // stores null instead of an out-of-range maximum.
        maxPriceFlow.onEach { price ->
            if (isMinPriceInRange()) {
                minPriceField.error.value = null
            }
            val isValid = isMaxPriceInRange()
            if (isValid) {
                maxPriceField.error.value = null
            } else {
                maxPriceField.error.value = "".desc()
            }
            if (currentFilters.value.maxPrice != price) {
                currentFilters.update { it.copy(maxPrice = if (isValid) price else null) }
            }
        }.launchIn(componentScope)

        // Price bounds of newly loaded filters may make the entered prices valid again
        filterResult
            .mapNotNull { it.data }
            .map { it.minPrice to it.maxPrice }
            .distinctUntilChanged()
            .onEach {
                // Only clears errors; a bound change never sets a new error or rewrites the stored
                // prices.
                if (isMinPriceInRange()) {
                    minPriceField.error.value = null
                }
                if (isMaxPriceInRange()) {
                    maxPriceField.error.value = null
                }
            }.launchIn(componentScope)
    }

    /**
     * Emits only the event; the chosen values are already in the shared flows.
     */
    override fun applyFilters() = onOutput(FilterPresenter.FilterEvent.FilterSelectionConfirmed)

    /**
     * Reloads the replica for the current debounced key.
     */
    override fun refresh() = filtersReplica.refresh()

    override fun setBrandChecked(brandCode: String, selected: Boolean) {
        currentFilters.update {
            it.copy(
                brands = if (selected) it.brands + BrandCode(brandCode) else it.brands - BrandCode(brandCode)
            )
        }
    }

    override fun resetFilters() {
        // The chosen store survives a reset; everything else returns to the preset's values, or to
        // EMPTY without a preset.
        val inStockOnly = currentFilters.value.store
        val defaultFilters = filterPreset?.applyFilterRequest(null) ?: FilterValues.EMPTY
        currentFilters.value = defaultFilters.copy(store = inStockOnly)
        // Categories go back to the initial selection, or to none when none was given. The
        // confirmation event then goes out at once, so a reset applies without pressing apply.
        selectedCategories.value = initialSelectedCategoryIds ?: emptySet()
        onOutput(FilterPresenter.FilterEvent.FilterSelectionConfirmed)
    }

    override fun setNameplateChecked(nameplate: FilterNameplate, selected: Boolean) {
        currentFilters.update {
            val code = nameplate.code
            it.copy(
                nameplates = if (selected) it.nameplates + code else it.nameplates - code
            )
        }
    }

    override fun setStandardPropertyChecked(property: StandardBooleanFilterProperty, selected: Boolean) {
        currentFilters.update {
            it.copy(
                standardBooleanProperties = if (selected) {
                    it.standardBooleanProperties + property
                } else {
                    it.standardBooleanProperties - property
                }
            )
        }
    }

    override fun setPromotionChecked(promotionName: String, selected: Boolean) {
        currentFilters.update {
            it.copy(
                promotions = if (selected) {
                    it.promotions + FilterPromotionName(promotionName)
                } else {
                    it.promotions - FilterPromotionName(promotionName)
                }
            )
        }
    }

    /**
     * Tapping the selected store clears it, and tapping another one replaces it, so at most one
     * store is set.
     */
    override fun toggleStore(storeCode: String) {
        currentFilters.update {
            val currentStore = it.store
            val isSameStore = currentStore != null && currentStore == StoreCode(storeCode)
            it.copy(store = if (isSameStore) null else StoreCode(storeCode))
        }
    }

    /**
     * A collapsed header is added to the set and an expanded one removed from it.
     */
    override fun setHeaderExpanded(headerId: FilterHeaderId, expanded: Boolean) {
        collapsedHeaders.update {
            if (!expanded) it + headerId else it - headerId
        }
    }

    /**
     * The map stays null until some id is selected. Deselecting when it is null keeps it null, and
     * removing the last id of a name leaves an empty list under that name.
     */
    override fun setAnyQueryChecked(filterName: String, id: String, selected: Boolean) {
        currentFilters.update {
            val anyQueryFilters = it.distinctAnyqueryFilters
            val updated = if (anyQueryFilters != null) {
                val map = anyQueryFilters.toMutableMap()
                val values = map[filterName] ?: emptyList()
                map[filterName] = if (selected) values + id else values - id
                map
            } else if (selected) {
                mapOf(filterName to listOf(id))
            } else {
                null
            }
            it.copy(distinctAnyqueryFilters = updated)
        }
    }

    override fun showAllBrands() = onOutput(FilterPresenter.FilterEvent.AllBrandsRequested)

    override fun onShowAllStoresClick() = onOutput(FilterPresenter.FilterEvent.AllStoresRequested)

    override fun showPropertyHelp(property: StandardBooleanFilterProperty) {
        // Only AvailableInShop has help text; for any other property nothing is passed to
        // helpDialogControl.
        val helpInfo = if (property == StandardBooleanFilterProperty.AvailableInShop) {
            FilterHelpInfo(StringResource(2131952029).desc(), StringResource(2131952028).desc())
        } else {
            null
        }
        if (helpInfo != null) {
            helpDialogControl.setResult(helpInfo)
        }
    }

    override fun setPropertyValueChecked(propertyCode: String, propertyValueId: String, selected: Boolean) {
        currentFilters.update {
            val existing = it.properties[FilterPropertyCode(propertyCode)] ?: emptySet()
            val updated = if (selected) {
                existing + FilterPropertyValueCode(propertyValueId)
            } else {
                existing - FilterPropertyValueCode(propertyValueId)
            }
            // An empty value set removes the property key, so properties never keeps an empty
            // entry. Unchecking the only value "red" of "color" drops "color" entirely.
            val propertyValues = if (updated.isEmpty()) {
                it.properties - FilterPropertyCode(propertyCode)
            } else {
                it.properties + (FilterPropertyCode(propertyCode) to updated)
            }
            it.copy(properties = propertyValues)
        }
    }
}
