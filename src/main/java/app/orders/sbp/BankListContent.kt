/*
 * Composable body that takes the full bank list and a refreshing flag. It calls A.e_2.a with
 * modifiers built from 16f and 64f and a BankListBuilder.
 */
package app.orders.sbp

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.G1_2
import sbp.SbpBank

class BankListContent(
    val banks: List<SbpBank>?,
    val platform: G1_2,
    val component: VelriZaComponent,
) : (List<SbpBank>, Boolean, Composer, Int) -> Unit {
    override fun invoke(allBanks: List<SbpBank>, refreshing: Boolean, composer: Composer, changed: Int) {
        // The stored filtered list and the incoming allBanks are both handed to BankListBuilder,
        // which chooses which one to show.
        A.e_2.a(e_2.h(
            Modifier,
            16f, 0f, 0x2
        ), null, e_2.b(
            0f, 0f, 0f,
            64f, 0x7
        ), null, d0.c_2.a_2.n, null, false, null, BankListBuilder(this.banks, allBanks, platform, component),
            composer, 196998, 474)
    }
}
