/*
 * Exposes a mutable, loadable destination state that the brand screens read as histories.
 */
package app.brand

import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.MutableStateFlow
import norneza.DiorDestination

interface HistoriesProvider {

    /**
     * Состояние загрузки историй
     */
    val histories: MutableStateFlow<LoadableState<DiorDestination>>

}
