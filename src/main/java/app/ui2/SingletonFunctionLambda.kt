/*
 * A single shared INSTANCE of arity one passes each semantics receiver to J0.y_2.i with 0 and
 * holds no state.
 */
package app.ui2

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SingletonFunctionLambda(arity: Int) : Lambda<Unit>(arity), (SemanticsPropertyReceiver) -> Unit {

companion object {
    @JvmField
    val INSTANCE = SingletonFunctionLambda(1)
}

override fun invoke(receiver: SemanticsPropertyReceiver) {
    J0.y_2.i(receiver, 0)
}
}
