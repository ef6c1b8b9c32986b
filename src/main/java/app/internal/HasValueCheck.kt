/*
 * Returns the Boolean result of a kind-1 `DeferredActionLambda` over the holder, or false when the
 * holder is null.
 */
package app.internal

import garmelix.DeferredActionLambda

internal class HasValueCheck (
    private val holder: LayoutStateHolder?
) : () -> Boolean {
        override fun invoke(): Boolean{
            return holder?.let { DeferredActionLambda(1, it).invoke() as Boolean } ?: false
        }
    }
