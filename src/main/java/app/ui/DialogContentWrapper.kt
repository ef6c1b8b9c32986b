package app.ui

import Z.b
import androidx.compose.runtime.r
import androidx.compose.runtime.w


/** Shows [content] for the instance of the created child [state]. */
class DialogContentWrapper(
    val content: Z.b_2,
    val state: com.arkivanov.decompose.Child.Created<*, *>
) : Function2<androidx.compose.runtime.h_2, Int, Unit> {
    override fun invoke(p1: androidx.compose.runtime.h_2, p2: Int) {
        // Skips when the bits under 0xb equal 2 and skipping is allowed. Otherwise it renders
        // content with state.instance.
        if ((p2 and 0xb) == 2 && p1.r()) {
            p1.w()
        } else {
            content.b(state.instance, p1, 0)
        }
    }
}
