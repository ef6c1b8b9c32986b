/*
 * Transition that hands the request's drawable straight to the target, with no animation, picked
 * by request type.
 */
package app.drawable.transition

import imagerequest.ErrorRequest
import imagerequest.Request
import imagerequest.SuccessRequest

class DirectTransition(
    private val target: TransitionTarget,
    private val request: Request,
) : Transition {

    override fun transition() {
        if (request is SuccessRequest)
            target.onSuccess(request.drawable)
        else
        if (request is ErrorRequest)
            target.onError(request.drawable)
    }

    class Factory : Transition.Factory {

        override fun create(target: TransitionTarget, request: Request): Transition {
            return DirectTransition(target, request)
        }

        /**
         * Every Factory builds identical transitions, so any two instances count as equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is Factory
        }

        override fun hashCode(): Int {
            // Derived from the class alone, which keeps it consistent with equals for all
            // instances.
            return javaClass.hashCode()
        }
    }
}
