/*
 * Bridges a paged replica to a Decompose component. The replica is observed for the component's
 * lifecycle, its loading errors go to the error handler, and its states are mirrored into a
 * MutableStateFlow of PagedState built by toLoadableState. Both flows are collected in the
 * component's lifecycleScope.
 */
package app.ui.utils

import app.errors.ErrorHandler
import app.errors.ErrorMessageMapper.toLocalizedText
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.core.error_handling.ServerUnavailableException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.brabebex.replica.decompose.observe
import me.brabebex.replica.paged.PagedLoadable
import me.brabebex.replica.paged.PagedReplica

fun <T : Any> PagedReplica<T>.observe(
    componentContext: ComponentContext,
    errorHandler: ErrorHandler
): MutableStateFlow<PagedState<T>> {
    val replica = observe(componentContext.lifecycle)
    replica.loadingErrorFlow
        .onEach { ObserveErrorSuspend(it, errorHandler, replica) }
        .launchIn(componentContext.lifecycleScope)
    // Seeded with the replica's current state, so readers get a value before the first emission
    // arrives.
    return MutableStateFlow(replica.stateFlow.value.toLoadableState()).apply {
        replica.stateFlow
            .onEach { ObserveStateSuspend(it, this) }
            .launchIn(componentContext.lifecycleScope)
    }
}

fun <T : Any> PagedLoadable<out T>.toLoadableState(): PagedState<T> {
    // Only the first exception in the error list drives the message and the icon.
    val throwable = error?.let { it.errors[0].exception }
    val errorMessage = throwable?.toLocalizedText()
    // resource id of the icon shown when the server is unavailable
    val errorIcon: Int? = if (throwable is ServerUnavailableException) {
        2131231309
    } else {
        null
    }
    return PagedState(
        loadingStatus = loadingStatus,
        data = data,
        errorMessage = errorMessage,
        errorIconRes = errorIcon
    )
}
