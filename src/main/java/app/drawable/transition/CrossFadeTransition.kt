package app.drawable.transition

import imagerequest.ErrorRequest
import imagerequest.Request
import imagerequest.SuccessRequest
import ui.drawable.DrawableCallback
import crossfade.TransitionArgs
import imagesource.ImageSource

/**
 * A [Transition] that cross-fades from the target's current drawable to the drawable of the [request],
 * then hands the result to the target's [DrawableCallback.onSuccess] or [DrawableCallback.onError].
 *
 * @param target The [TransitionTarget] that manages the current drawable of the request.
 * @param request The request requesting a [Transition].
 * @param durationMillis The duration of the crossfade animation.
 */
class CrossFadeTransition(
    private val target: TransitionTarget,
    private val request: Request,
    private val durationMillis: Int,
) : Transition {

    init {
        // A zero or negative duration throws IllegalArgumentException here, at construction.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        val drawable = target.placeholder
        val resultDrawable = request.drawable
        val imageSpec = request.imageRequest.spec
        val success = request is SuccessRequest
        // The cast only runs once success is true, so it cannot fail. Errors always continue;
        // successes continue only when the placeholder is not cached.
        val continuation = !success || !(request as SuccessRequest).isPlaceholderCached
        val args = TransitionArgs(
            drawable,
            resultDrawable,
            imageSpec,
            durationMillis,
            continuation
        )

        // A request that is neither success nor error reaches no callback.
        if (success) {
            target.onSuccess(args)
        } else if (request is ErrorRequest) {
            target.onError(args)
        }
    }

    class Factory(private val durationMillis: Int = 100) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, request: Request): Transition {
            return when {
                request !is SuccessRequest -> DirectTransition(target, request)
                // Failures and memory-cache hits skip the fade and are shown at once.
                request.source == ImageSource.MEMORY_CACHE -> DirectTransition(target, request)
                else -> CrossFadeTransition(target, request, durationMillis)
            }
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is Factory && durationMillis == other.durationMillis
        }

        override fun hashCode(): Int {
            // Only durationMillis varies, matching equals, so equal factories hash alike.
            return durationMillis * 31 + false.hashCode()
        }
    }
}
