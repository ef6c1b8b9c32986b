/*
 * Applies an optimistic update to the owner's gallery replica for a query and immediately commits
 * it. When either step fails, including on cancellation, it rolls the update back and rethrows.
 */
package reviews

import app.product3.UserReview
import app.reviews.dto.ReviewsPage
import me.brabebex.replica.single.PhysicalReplica
import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import me.brabebex.replica.paged.PagedData
import review.ReviewsQuery
import me.brabebex.replica.common.OptimisticUpdate

internal class SetOpinionContinuation2(private val owner: ReviewRepository, private val request: OptimisticUpdate<PagedData<UserReview, ReviewsPage>>) {
    suspend operator fun invoke(userUpdates: PhysicalReplica<ReviewsQuery>, query: ReviewsQuery) {
        with(owner.galleryFlow()) {
            try {
                beginOptimisticUpdate(query, request)
                commitOptimisticUpdate(query, request)
            } catch (exception: CancellationException) {
                // The rollback must still run after the coroutine has been cancelled
                withContext(NonCancellable) { rollbackOptimisticUpdate(query, request) }
                // The exception is rethrown after the rollback so that cancellation still
                // propagates to the caller.
                throw exception
            } catch (error: Exception) {
                // This branch must come after the cancellation branch, because
                // CancellationException is itself an Exception and would otherwise take this
                // non-protected rollback path.
                rollbackOptimisticUpdate(query, request)
                throw error
            }
        }
    }
}
