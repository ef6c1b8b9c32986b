/*
 * Keeps one registered coroutine per product: launching again for a product cancels the previous
 * job first, and activeJobs publishes the set of products whose job is still registered.
 */
package cart

import app.errors.ErrorHandler
import app.errors.safeLaunch
import catalog2.ProductId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.coroutines.coroutineContext

internal class CartJobLauncher(
) {
    val jobs = mutableMapOf<ProductId, Job>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val activeJobs = MutableStateFlow(emptySet<ProductId>())

    fun safeLaunch(productId: Long, errorHandler: ErrorHandler, block: suspend () -> Unit) {
        jobs[ProductId(productId)]?.cancel()
        activeJobs.update { it + ProductId(productId) }
        jobs[ProductId(productId)] = scope.safeLaunch(errorHandler) {
            val self = coroutineContext[Job]
            try {
                block()
            } finally {
                // A cancelled job's finally block can run after its replacement is stored, so this
                // identity check stops it from removing the newer job or dropping the product from
                // activeJobs.
                if (jobs[ProductId(productId)] === self) {
                    activeJobs.update { it - ProductId(productId) }
                    jobs.remove(ProductId(productId))
                }
            }
        }
    }
}
