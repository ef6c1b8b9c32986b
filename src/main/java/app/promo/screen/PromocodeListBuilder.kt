/*
 * Feeds promocodes into a list scope by passing the item count, a ListIndexLambda over the list,
 * and a PromocodeListItemContent in promocode mode wrapped in b_2 under a fixed key.
 */
package app.promo.screen

import A.L_2
import Z.b_2
import app.club.Promocode
import kotlin.jvm.functions.Function1

class PromocodeListBuilder(
    private val promocodes: List<Promocode>,
    private val copyHandler: CopyClickReference
) : Function1<L_2, Unit> {

    override fun invoke(scope: L_2) {
        scope.a(
            promocodes.size,
            null,
            ListIndexLambda(0, promocodes),
            b_2(
                -1091073711,
                PromocodeListItemContent(promocodes, copyHandler, promocodes),
                true
            )
        )
    }
}
