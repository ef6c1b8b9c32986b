package li

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** kotlinx.coroutines onEach, whose operator flow class the code constructs as K_2(upstream, action). */
fun <T> K_2(upstream: Flow<T>, action: suspend (T) -> Unit): Flow<T> = upstream.onEach(action)
