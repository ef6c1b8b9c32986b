/*
 * Exposes a writable StateFlow of an optional OfferId to readers and writers.
 */
package catalog2

import kotlinx.coroutines.flow.MutableStateFlow

interface DataStream {
    val stream: MutableStateFlow<OfferId?>
}
