/*
 * Coroutine body that scrolls a list to the selected color's position. invoke creates a fresh copy
 * bound to the given continuation and runs invokeSuspend. invokeSuspend works as a state machine
 * on label: 0 starts the work, and 1 resumes after the scroll call suspended.
 */
package productdetail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function2
import app.product3.ProductColor
import A.f
import kotlin.coroutines.Continuation

// Scrolls the color list to the selected color, if one is selected.
@Qh.e_2(c = "com.valnodor.mobileapp.features.catalog.presentation.productdetail.ProductDetailsUiKt\$AllColorsContent\$1", f = "ProductDetailsUi.kt", l = [1515], m = "invokeSuspend")
class ScrollToSelectedColor(
    val listState: A.O_2,
    colors: List<*>,
    val selectedColor: MutableState<*>,
    completion: Continuation<*>?
) : Qh.i_2(2, completion), Function2<Any?, Any?, Any?> {
    val colors: Any? = colors
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ScrollToSelectedColor(listState, colors as List<*>, selectedColor, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ScrollToSelectedColor).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = Ph.a_2.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Lh.o_2.b(result)
        } else {
            Lh.o_2.b(result)
            // With no selected color, the coroutine finishes at once without scrolling.
            if (selectedColor.value as ProductColor? != null) {
                val value = selectedColor.value as ProductColor?
                val indexOf = (colors as List<*>).indexOf(value)
                // label is set to 1 before the call, so a resume after suspension lands in the
                // finished branch. A color missing from the list gives indexOf -1, which is passed
                // on unchanged.
                label = 1
                if (A.O_2.f(listState, indexOf, this) === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }
}
