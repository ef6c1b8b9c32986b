/*
 * Binds a banner and a size into a no-argument action that passes both to the size-selected
 * callback.
 */
package banner

import catalog2.Banner
import tech.belbedex.advertisingsdk.creative.domain.model.Size

class SizeSelectAction(
    private val onSizeSelected: (Banner, Size) -> Unit,
    private val brand: Banner,
    private val size: Size
) : Function0<Unit> {
    override fun invoke() {
        onSizeSelected.invoke(brand, size)
    }
}
