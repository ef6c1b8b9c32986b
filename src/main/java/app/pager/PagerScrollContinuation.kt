/*
 * A suspending block that, once launched, passes its stored pager state and index to O_2.f.
 */
package app.pager

import A.O_2
import kotlinx.coroutines.CoroutineScope
import A.f

class PagerScrollContinuation(private val pagerState: O_2, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { O_2.f(pagerState, index) }
}
