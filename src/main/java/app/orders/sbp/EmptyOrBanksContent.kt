/*
 * Chooses between an empty state and the bank list from the current value of banksState. A
 * non-null empty list shows EmptyStateContent padded by 32. Any other value, including null, goes
 * to ErrorListContent. Each branch calls composer.L with its own constant before and composer.D
 * after.
 */
package app.orders.sbp

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.m1_2
import androidx.compose.ui.Modifier
import sbp.SbpBank
import androidx.compose.runtime.D
import androidx.compose.runtime.L
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.getValue
import bridge.runComposable

class EmptyOrBanksContent(
    val component: VelriZaComponent,
    val banksState: k0_2<*>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when changed masked with 0xb equals 0x2 and composer.r() is
        // true.
        if ((changed and 0xb) == 0x2 && composer.r()) {
            composer.w()
        } else {
            val state: m1_2<*> = banksState
            val banks = state.getValue() as List<SbpBank>?
            if (banks != null && banks.isEmpty()) {
                composer.L(-2102637234)
                composer.runComposable { EmptyStateContent(
                    e_2.f(
                        Modifier, 32f
                    ).then(f_2.c)) }
                composer.D()
            } else {
                composer.L(-2102449870)
                composer.runComposable { ErrorListContent(
                    f_2.c,
                    state.getValue() as List<SbpBank>?, component) }
                composer.D()
            }
        }
    }
}
