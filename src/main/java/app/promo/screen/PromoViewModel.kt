package app.promo.screen

import app.club.Promocode
import app.ui.utils.LoadableState
import li.h0_2
import li.i0_2

interface PromoViewModel {

    val promoCodes: h0_2<LoadableState<List<Promocode>>>

    fun onRetry()

    fun onCopyClick(promocode: String)

    fun getIsExpanded(): h0_2<Boolean>

    fun getNotifications(): i0_2<String>

    fun getState(): i0_2<List<Promocode>?>

    fun onPromoClick(idSort: String)
}
