/*
 * A size callback that ignores both the banner and the size, for callers that need no reaction.
 */
package banner

import catalog2.Banner
import tech.belbedex.advertisingsdk.creative.domain.model.Size

object NoOpSizeListener : Function2<Banner, Size, Unit> {
    override fun invoke(brand: Banner, size: Size) {
        // No-op
    }
}
