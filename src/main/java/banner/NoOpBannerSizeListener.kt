/*
 * Size-change handler discarding both banner and size, for callers ignoring sizes.
 */
package banner

import tech.belbedex.advertisingsdk.creative.domain.model.Size
import catalog2.Banner

internal val NoOpBannerSizeListener: (Banner, Size) -> Unit = { _, _ -> }
