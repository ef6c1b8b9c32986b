package app.ui.utils

import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.R
import com.valnodor.mobileapp.core.error_handling.ServerUnavailableException
import app.errors.ErrorHandler
import app.errors.ErrorMessageMapper.toLocalizedText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.brabebex.replica.decompose.observe
import me.brabebex.replica.single.Loadable
import me.brabebex.replica.single.Replica

/**
 * Observes the replica within the component's lifecycle, passes loading errors to [errorHandler]
 * and exposes the replica state as a flow of LoadableState.
 */
fun <T : Any> Replica<T>.toState(
    componentContext: ComponentContext,
    errorHandler: ErrorHandler
): MutableStateFlow<LoadableState<T>> {
    val observer = observe(componentContext.lifecycle)

    // Each loading error goes to errorHandler as well as into the state's errorMessage.
    observer.loadingErrorFlow
        .onEach { error ->
            errorHandler.handleError(error.exception)
        }
        .launchIn(componentContext.lifecycleScope)

    // Seeded with the current state so the returned flow has a value before the first emission.
    val internalState = MutableStateFlow(observer.stateFlow.value.toResult())

    // Updates stop when the component's lifecycleScope is cancelled.
    observer.stateFlow
        .onEach { state ->
            internalState.value = state.toResult()
        }
        .launchIn(componentContext.lifecycleScope)

    // Values written by callers are replaced on the next replica state change.
    return internalState
}

/**
 * Maps a LoadableState of one type to another using the provided transform function.
 */
fun <T, R> LoadableState<T>.map(transform: (T) -> R): LoadableState<R> =
    LoadableState(loading = loading, data = data?.let { transform(it) }, errorMessage = errorMessage)

/**
 * Maps a StateFlow using a transform function and keeps the latest value reactive.
 */
fun <T, R> MutableStateFlow<T>.mapState(
    componentContext: ComponentContext,
    transform: (T) -> R
): StateFlow<R> {
    return componentContext.mapLatest(this, transform)
}

/**
 * errorIcon is set only for ServerUnavailableException; with no error, both errorMessage and
 * errorIcon are null.
 */
fun <T : Any> Loadable<T>.toResult(): LoadableState<T> =
    LoadableState(
        loading = loading,
        data = data,
        errorMessage = error?.exception?.toLocalizedText(),
        errorIconRes = if (error?.exception is ServerUnavailableException)
            R.drawable.global_icons_warning_m else null
    )
