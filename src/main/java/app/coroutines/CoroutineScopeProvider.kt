/*
 * Abstraction through which callers obtain a CoroutineScope for launching coroutines.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope

interface CoroutineScopeProvider {
    val scope: CoroutineScope
}
