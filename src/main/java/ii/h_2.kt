/*
 * Lets lowered callers start a coroutine through one static call that replaces each parameter they
 * flagged as omitted with launch's own default.
 */
package ii

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** kotlinx.coroutines BuildersKt under its minified name: b is launch with its defaults mask. */
object h_2 {
    /**
     * Bit 1 of defaultsMask stands for context and bit 2 for start; a set bit or a null argument
     * picks EmptyCoroutineContext or CoroutineStart.DEFAULT, so mask 3 launches block with both
     * defaults.
     */
    @JvmStatic
    fun b(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaultsMask: Int,
    ): Job = scope.launch(
        if (defaultsMask and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (defaultsMask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block,
    )
}
