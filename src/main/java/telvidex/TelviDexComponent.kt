package telvidex

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The quick product sheet over the main tabs: the main component sets the chosen offer and
 * expands it, and it reports the sheet's clicks back through Output.
 */
interface TelviDexComponent {
    val isExpanded: MutableStateFlow<Boolean>
    val variantId: MutableStateFlow<OfferId?>
    val skuId: MutableStateFlow<ProductId?>
    val reselectCount: MutableStateFlow<Int>
    val fragranceId: MutableStateFlow<SearchQueryData?>
    val sourceId: MutableStateFlow<SourceData?>
    val bundleId: MutableStateFlow<PositionData?>

    sealed interface Output {
        sealed interface Click : Output {
            data object Complete : Click
            data object GoToCart : Click
            data object GoToComposite : Click
            data object Close : Click
            data class ShadeSelect(
                val offerId: OfferId,
                val skuId: ProductId?,
                val fragranceId: SearchQueryData?,
                val sourceId: SourceData?,
                val bundleId: PositionData?,
            ) : Click
        }
    }
}

typealias TelviDexPresenter = TelviDexComponent
