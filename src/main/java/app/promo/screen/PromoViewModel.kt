/*
 * Exposes the promo codes as loadable state, plus expansion, notification and list flows, and
 * takes the screen's retry, copy and promo-click actions.
 */
package app.promo.screen

import app.club.Promocode
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow

interface PromoViewModel {

    val promoCodes: StateFlow<LoadableState<List<Promocode>>>

    fun onRetry()

    fun onCopyClick(promocode: String)

    fun getIsExpanded(): StateFlow<Boolean>

    fun getNotifications(): StateFlow<String>

    fun getState(): StateFlow<List<Promocode>?>

    fun onPromoClick(idSort: String)
}
