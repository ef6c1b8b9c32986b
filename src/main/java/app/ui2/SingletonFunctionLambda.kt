package app.ui2

import kotlin.jvm.internal.Lambda

class SingletonFunctionLambda(arity: Int) : Lambda<Unit>(arity), (J0.B_2) -> Unit {

companion object {
    /**
     * The lambda holds no state, so one shared instance serves every caller.
     */
    @JvmField
    val INSTANCE = SingletonFunctionLambda(1)
}

override fun invoke(receiver: J0.B_2) {
    J0.y_2.i(receiver, 0)
}
}
