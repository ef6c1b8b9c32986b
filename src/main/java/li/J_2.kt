package li

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** kotlinx.coroutines filterNotNull, whose operator flow class the code constructs as J_2(upstream). */
fun <T : Any> J_2(upstream: Flow<T?>): Flow<T> = upstream.filterNotNull()
