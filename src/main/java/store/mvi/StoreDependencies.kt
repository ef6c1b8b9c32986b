/*
 * Supplies a coroutine scope and dispatcher for running a store.
 */
package store.mvi

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface StoreDependencies {

    val scope: CoroutineScope
    val dispatcher: CoroutineDispatcher
}
