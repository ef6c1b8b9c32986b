/*
 * Implements the brand list screen's logic. Brands come from the repository cache as a loadable
 * state. A flow combining the search text and the selected nameplate drives filtering. brandsState
 * and nameplates prefer filtered results over the unfiltered data whenever those exist. The
 * component also subscribes visit tracking to its lifecycle, refreshes the cache on retry, toggles
 * the nameplate filter and turns brand clicks into outputs for its owner.
 */
package app.brands.ui

import analytics.EventHandler
import androidx.compose.foundation.lazy.LazyListState
import app.brand2.BrandFilter
import app.brand2.GroupedBrands
import app.catalog.brands.BrandsRepository
import app.errors.ErrorHandler
import ru.mobileup.kmm_form_validation.options.ImeAction
import ru.mobileup.kmm_form_validation.options.KeyboardCapitalization
import ru.mobileup.kmm_form_validation.options.KeyboardOptions
import app.ui.utils.computed
import app.ui.utils.createSearchField
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.map
import app.ui.utils.stateOf
import catalog2.BrandCode
import catalog2.Nameplate
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import norneza.DiorBrandType
import app.events2.EventHandler as GalvenorEventHandler

class DefaultBrandListComponent internal constructor(
    componentContext: ComponentContext,
    private val onOutput: (output: BrandListComponent.Output) -> Unit,
    brandsRepository: BrandsRepository,
    errorHandler: ErrorHandler,
    insiderService: EventHandler,
    galvenorService: GalvenorEventHandler,
) : BrandListComponent, ComponentContext by componentContext {
    /**
     * Created and held by the component, so the scroll position lives as long as this component
     * instance.
     */
    override val listState = LazyListState()

    private val brandsSource = brandsRepository.getCache()
    /**
     * Built from this component and errorHandler; both brandsState and nameplates read from it.
     */
    internal val brandListState = brandsSource.stateOf(this, errorHandler)

    /** The brands that the search text and the nameplate leave; null until the first filtering. */
    internal val filteredBrands = MutableStateFlow<GroupedBrands?>(null)
    /**
     * Nameplates left after filtering; while null, nameplates falls back to those in the loaded
     * data.
     */
    internal val availableNameplates = MutableStateFlow<List<Nameplate>?>(null)

    /**
     * Keeps result's loading or error form and swaps only its data: the filtered groups when set,
     * otherwise BrandListStateMapper applied to the loaded data.
     */
    override val brandsState = computed(brandListState, filteredBrands) { result, filtered ->
        result.map { filtered ?: BrandListStateMapper(it) }
    }

    /**
     * Starts with no nameplate selected, so the first filtering runs with BrandFilter(null).
     */
    override val selectedNameplate = MutableStateFlow(BrandFilter(null))

    /**
     * Yields an empty list while nothing has loaded and no filtered nameplates exist.
     */
    override val nameplates = computed(brandListState, availableNameplates) { result, available ->
        available ?: result.data?.nameplates.orEmpty()
    }

    override val toastMessage = MutableStateFlow<String?>(null)

    override val snackbarMessage = MutableStateFlow<String?>(null)

    override val searchField = createSearchField(
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            imeAction = ImeAction.Done,
        ),
    )

    init {
        // Registers the visit events, which fire on each resume from now on.
        lifecycle.subscribe(BrandListLifecycleCallbacks(lifecycle, insiderService, galvenorService))
        // Built from this component; each call receives the current query and BrandFilter.
        val filterBrands = BrandListFilterCoroutine(this)
        // combine calls filterBrands once both flows have a value, then again on each later change
        // of either, inside the lifecycle scope.
        combine(searchField.text, selectedNameplate) { query, filter ->
            filterBrands(query, filter)
        }.launchIn(lifecycleCoroutineScope())
    }

    override fun retry() {
        // Only asks brandsSource to reload; the search text and the nameplate filter stay as they
        // are.
        brandsSource.refresh()
    }

    override fun onNameplateClick(nameplate: Nameplate) {
        // Clicking the already selected nameplate clears the selection
        val newNameplate = if (selectedNameplate.value.nameplate?.code == nameplate.code) null else nameplate

        selectedNameplate.value = BrandFilter(newNameplate)
    }

    override fun openBrandDetails(brandCode: BrandCode) {
        // One code, matched in the first branch, gets its own output with no payload; any other
        // code goes out as BrandDetailsRequested carrying the code.
        when (brandCode) {
            DiorBrandType.DIOR.code -> onOutput(BrandListComponent.Output.NorneZaDiorRequested)
            else -> onOutput(BrandListComponent.Output.BrandDetailsRequested(brandCode))
        }
    }
}
