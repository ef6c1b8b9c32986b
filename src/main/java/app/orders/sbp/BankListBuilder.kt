/*
 * Fills a lazy list with banks. It shows the filtered list when it is non-null, otherwise all
 * banks, and registers that many items with NullItemKey and BankItemContent as the row content.
 */
package app.orders.sbp

import A.L_2
import androidx.compose.ui.platform.G1_2
import app.product.LazyRowBuilder
import sbp.SbpBank

class BankListBuilder(
    val banks: List<SbpBank>?,
    val allBanks: List<SbpBank>,
    val platform: G1_2,
    val component: VelriZaComponent,
) : (L_2) -> Unit {
    override fun invoke(lazyList: L_2) {
        // Only null falls back; an empty filtered list wins and gives zero items.
        val banks = this.banks ?: this.allBanks
        val size = banks.size
        val kind = LazyRowBuilder(NullItemKey, 0x2, banks)
        val item = BankItemContent(banks, this.platform, this.component)
        lazyList.a(size, null, kind, Z.b_2(
            -632812321, item, true
        ))
    }
}
