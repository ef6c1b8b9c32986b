/*
 * Re-invokes EmptyStateContent with the stored modifier, passing the stored flags with bit 1 set
 * through K.n_2.d.
 */
package app.orders.sbp

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class VelriZaScreenWrapper(
    val modifier: Modifier,
    val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        EmptyStateContent(modifier, composer, K.n_2.d(this.flags or 1))
    }
}
