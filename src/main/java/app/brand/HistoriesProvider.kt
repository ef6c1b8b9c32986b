package app.brand

import app.ui.utils.LoadableState
import li.MutableState
import norneza.Destination

/**
 * Source of the history destination state that BrandScreens.HistoryList reads.
 */
interface HistoriesProvider {

    /**
     * Состояние загрузки историй
     */
    val histories: MutableState<LoadableState<Destination>>

}
