/*
 * Composes one bank-list row. It reads the bank at the lazy item index, then calls y.s0_2.a with a
 * modifier built from 16f. Finally it passes the bank and an IntentPayload wrapping platform,
 * component and that bank to ItemContent.
 */
package app.orders.sbp

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.G1_2
import app.lambdas.IntentPayload
import sbp.SbpBank

class BankItemContent(
    val banks: List<SbpBank>,
    val platform: G1_2,
    val component: VelriZaComponent,
) : (A.f_2, Int, Composer, Int) -> Unit {
    override fun invoke(lazyItem: A.f_2, index: Int, composer: Composer, changed: Int) {
        // The index must stay below banks.size; BankListBuilder passes that size as the item
        // count.
        val bank = this.banks[index]
        y.s0_2.a(
            composer,
            f_2.c(
                Modifier,
                16f
            )
        )
        ItemContent(
            bank      , IntentPayload(
                platform,
                component
            , bank, 0x2), composer, 0)
    }
}
