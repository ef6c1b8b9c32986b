package app.ui.utils

import app.errors.ErrorHandler
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.single.Replica

/**
 * The replica's state for the component's lifetime, with its loading errors sent to errorHandler.
 */
fun <T : Any> Replica<T>.stateOf(
    componentContext: ComponentContext,
    errorHandler: ErrorHandler
): StateFlow<LoadableState<T>> = toState(componentContext, errorHandler)

@JvmName("stateOfReplica")
fun <T : Any> stateOf(
    replica: Replica<T>,
    componentContext: ComponentContext,
    errorHandler: ErrorHandler
): StateFlow<LoadableState<T>> = replica.stateOf(componentContext, errorHandler)
