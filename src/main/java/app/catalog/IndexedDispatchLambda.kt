/*
 * One-argument lambdas chosen by classId: class 0 maps a list position to ItemKeyLambda's result
 * for that element, class 1 cancels a pending DelayedTask, and any other class only indexes the
 * list.
 */
package app.catalog

import dispatch.DelayedTask
import dispatch.HandlerDispatcher
import kotlin.jvm.internal.Lambda

// Shared lambda class; classId selects the behavior.
class IndexedDispatchLambda(val receiver: Any?, val classId: Int, val argument: Any?) :
    Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val index = (p1 as Number).toInt()
                val item = (argument as List<*>)[index]
                (receiver as ItemKeyLambda).invoke(item)
            }
            1 -> {
                (receiver as HandlerDispatcher).handler.removeCallbacks(argument as DelayedTask)
                Unit
            }
            else -> {
                val index = (p1 as Number).toInt()
                (argument as List<*>)[index]
                null
            }
        }
    }
}
