/*
 * Runs the coroutine body for one step of a flatMapLatest over the dialog's child slot. b creates
 * a fresh instance holding the downstream collector and the latest slot, then starts it. The body
 * maps the slot's child through transform to a StateFlow and collects that flow into the
 * collector. label drives the steps: 0 starts the work and 1 resumes after the inner collection
 * suspended.
 */
package app.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import li.j0_2
import li.n0_2
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function3
import com.arkivanov.decompose.router.slot.ChildSlot

@Qh.e_2(
    c = "com.example.mobileapp.core.dialog.RealDialogControl\$special\$\$inlined\$flatMapLatest\$1",
    f = "RealDialogControl.kt",
    l = [193],
    m = "invokeSuspend"
)
class FlatMapLatestContinuation(
    completion: Continuation?,
    val transform: Function2<Any?, Any?, Any?>
) : Qh.i_2(3, completion), Function3 {
    var label: Int = 0

    var upstream: FlowCollector<Any?>? = null

    var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each call gets its own instance, so label, collector and value are not shared between
        // slot values.
        val next = FlatMapLatestContinuation(p3 as Continuation?, transform)
        next.upstream = p1 as FlowCollector<Any?>?
        next.value = p2
        return next.invokeSuspend(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any): Any? {
        val suspended = Ph.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                Lh.o_2.b(result)
                val collector = this.upstream
                val child = (this.value as ChildSlot<*, *>).child
                // Falls back to a constant "false" flow when there is no child or no flow for it
                val flow = if (child != null) {
                    (transform.invoke(child.a, child.b) as StateFlow<Any?>?) ?: j0_2.a(false)
                } else {
                    j0_2.a(false)
                }
                // label becomes 1 before collection starts, so a later resume lands in the branch
                // that only checks the result.
                label = 1
                // If the collector is an n0_2, its a is thrown instead of collecting.
                if (collector is n0_2) {
                    throw collector.a
                }
                // When the inner collection suspends, COROUTINE_SUSPENDED is returned and the work
                // continues on resume through label 1.
                if (flow.c(collector, this) == suspended) {
                    return suspended
                }
            }
            1 -> {
                Lh.o_2.b(result)
            }
            else -> {
                // Any other label means the body was resumed without having been started.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }
}
