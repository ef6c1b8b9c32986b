/*
 * Click handler that ignores its banner, for callers needing no reaction.
 */
package banner

import catalog2.Banner

internal val NoOpBannerClickListener: (Banner) -> Unit = {}
