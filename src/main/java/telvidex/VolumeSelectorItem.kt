/*
 * Item content that shows details.volumes in VolumeList, using a modifier built with the same
 * e_2.j arguments as ColorSelectorItem and marking the volume held in selectedVolume. Choosing a
 * volume calls the presenter's onChangeVolume through a bound method reference.
 */
package telvidex

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.product3.TelviDex
import app.product3.ProductVolume
import kotlin.jvm.functions.Function3
import app.ui.product.VolumeList
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.ui.j

class VolumeSelectorItem(
    private val details: TelviDex,
    private val viewModel: ProductDetailsPresenter,
    private val selectedVolume: State<*>
) : Function3<A.f_2, Composer, Int, Unit> {
    override fun invoke(p1: A.f_2, p2: Composer, p3: Int) {
        val composer: Composer = p2
        // Same skip test as ColorSelectorItem: p3 = 16 with r() true calls w() and draws nothing.
        if ((p3 and 0x51) == 16 && composer.r()) {
            composer.w()
        } else {
            val modifier = androidx.compose.foundation.layout.e_2.j(Modifier, 0.0f, 32f, 0.0f, 0.0f, 13)
            // A null value is allowed, but a value that is not a ProductVolume throws a cast
            // exception.
            val productVolume: ProductVolume? = selectedVolume.value as ProductVolume?
            val onVolumeChange: (ProductVolume) -> Unit = viewModel::onChangeVolume
            VolumeList.showVolumeList(modifier, productVolume, details.volumes, onVolumeChange, composer, 518)
        }
    }
}
