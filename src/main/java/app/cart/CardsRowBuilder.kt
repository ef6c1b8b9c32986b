/*
 * Fills a lazy row with promo code chips: lazyRow.a receives the item count, a ListCallbackAdapter
 * built with NullKeyFunction over the list, and PromoCodeChipContent carrying the list, selectedId
 * and onClick.
 */
package app.cart

import app.categoryinfo.ListCallbackAdapter
import app.promo.screen.PromoCodeItem

/** Лямбда для построения LazyRow с карточками промокодов. */
class CardsRowBuilder(
    private val items: List<PromoCodeItem>,
    private val selectedId: String,
    private val onClick: PromoCodeClickHandler,
) : (A.L_2) -> Unit {
    override fun invoke(lazyRow: A.L_2) {
        val list = items
        lazyRow.a(
            list.size,
            null,
            ListCallbackAdapter(NullKeyFunction, 2, list),
            Z.b_2(
                -632812321,
                PromoCodeChipContent(list, selectedId, onClick),
                true
            ),
        )
    }
}
