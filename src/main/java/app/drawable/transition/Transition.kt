/*
 * Contract for showing a request's result on a target, built per request by a Factory, with direct
 * display as the default.
 */
package app.drawable.transition

import imagerequest.Request

interface Transition {

    fun interface Factory {
        fun create(target: TransitionTarget, request: Request): Transition

        companion object {

            val DEFAULT = DirectTransition.Factory()
        }
    }

    fun transition()
}
