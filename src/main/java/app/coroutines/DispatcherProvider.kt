/*
 * Lets code obtain IO and default dispatchers through an injectable interface instead of the
 * global ones.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}
