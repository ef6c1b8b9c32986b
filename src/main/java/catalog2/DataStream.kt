package catalog2

import li.S_2

/**
 * Implementations expose offer identifiers only; nothing else flows through this interface.
 */
interface DataStream {
    val stream: S_2<OfferId?>
}
