/*
 * Re-invokes ErrorListContent with the stored modifier, banks and component. It passes the stored
 * flags with bit 0x1 set, through K.n_2.d.
 */
package app.orders.sbp

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import sbp.SbpBank

class BankListScreen(
    val modifier: Modifier,
    val allBanks: List<SbpBank>?,
    val component: VelriZaComponent,
    val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        ErrorListContent(this.modifier, this.allBanks, this.component, composer, K.n_2.d(this.flags or 0x1))
    }
}
