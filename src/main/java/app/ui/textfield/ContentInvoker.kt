/*
 * Holds the arguments of one textFieldContent call so that Compose can run it again: the object is
 * a Function2 of a Composer and an Int, and each invoke passes the stored values back together
 * with a flag value computed from a constant.
 */
package app.ui.textfield

import K.n_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ru.mobileup.kmm_form_validation.control.InputControl

/**
 * All fields are set once at construction, so each invoke renders from the same captured values.
 */
internal class ContentInvoker(
    val state: InputControl,
    val modifier: Modifier,
    val label: String,
    val style: TextFieldStyle,
    val width: Int,
    val height: Int,
    val durationMillis: Long,
    changed: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        // Recomposes the text field content with the captured arguments and fixed change flags.
        val changedFlags = n_2.d(24633)
        // Arguments go out in declaration order, with the composer and the computed flags last.
        textFieldContent(
            this.state,
            this.modifier,
            this.label,
            this.style,
            this.width,
            this.height,
            this.durationMillis,
            composer, changedFlags
        )
    }
}
