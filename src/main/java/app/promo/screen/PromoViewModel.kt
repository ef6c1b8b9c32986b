package app.promo.screen

import app.club.Promocode
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow
import li.i0_2

interface PromoViewModel {

    val promoCodes: StateFlow<LoadableState<List<Promocode>>>

    fun onRetry()

    fun onCopyClick(promocode: String)

    fun getIsExpanded(): StateFlow<Boolean>

    fun getNotifications(): i0_2<String>

    fun getState(): i0_2<List<Promocode>?>

    fun onPromoClick(idSort: String)
}
