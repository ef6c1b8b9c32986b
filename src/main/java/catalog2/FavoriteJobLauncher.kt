package catalog2

import app.errors.ErrorHandler
import app.errors.safeLaunch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.coroutines.coroutineContext

internal class FavoriteJobLauncher {
    /**
     * Finally blocks run on Main, and SupervisorJob keeps one failing job from cancelling the
     * others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val jobs = mutableMapOf<ProductId, Job>()
    /**
     * Ids of products whose job has started and not yet finished.
     */
    private val _state = MutableStateFlow(emptySet<ProductId>())
    val stateFlow = _state.asStateFlow()

    fun safeLaunch(
        productId: ProductId,
        errorHandler: ErrorHandler,
        block: suspend () -> Unit,
    ) {
        // Cancel previous job
        jobs[productId]?.cancel()

        // Add new
        _state.update { it + productId }
        // The finally block also runs on cancellation and failure, so the id leaves the state
        // unless a newer job for the same product has replaced this one.
        jobs[productId] = scope.safeLaunch(errorHandler) {
            val self = coroutineContext[Job]
            try {
                block()
            } finally {
                if (jobs[productId] === self) {
                    _state.update { it - productId }
                    jobs.remove(productId)
                }
            }
        }
    }
}
