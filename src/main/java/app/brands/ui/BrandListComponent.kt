/*
 * Declares the state and actions of the brand list screen. These are the loadable grouped brands,
 * the nameplate filter and its options, a search field and message flows. Outputs reach the owner
 * when a brand is opened.
 */
package app.brands.ui

import androidx.compose.foundation.lazy.LazyListState
import app.brand2.BrandFilter
import app.brand2.GroupedBrands
import ru.mobileup.kmm_form_validation.control.InputControl
import app.ui.utils.LoadableState
import catalog2.BrandCode
import catalog2.Nameplate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface BrandListComponent {
    val brandsState: StateFlow<LoadableState<GroupedBrands>>

    val selectedNameplate: StateFlow<BrandFilter>

    val nameplates: StateFlow<List<Nameplate>>

    /**
     * Typed as mutable, so holders of the interface can set or reset the value, not only read it;
     * the same holds for snackbarMessage.
     */
    val toastMessage: MutableStateFlow<String?>

    val listState: LazyListState

    val searchField: InputControl

    val snackbarMessage: MutableStateFlow<String?>

    fun retry()

    fun onNameplateClick(nameplate: Nameplate)

    fun openBrandDetails(brandCode: BrandCode)

    /**
     * Sent to the owner from openBrandDetails; the brand code decides which variant is sent.
     */
    sealed interface Output {
        data class BrandDetailsRequested(val brandCode: BrandCode) : Output

        data object NorneZaDiorRequested : Output
    }
}
