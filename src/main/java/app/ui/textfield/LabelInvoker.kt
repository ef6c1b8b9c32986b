package app.ui.textfield

import K.n_2
import M0.N_2
import androidx.compose.runtime.Composer
import ru.mobileup.kmm_form_validation.control.InputControl

internal class LabelInvoker(
    val state: InputControl,
    val index: Int,
    value: N_2,
    color: Long,
    modifier: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        // Recomposes the text field label with the captured arguments and fixed change flags.
        val changedFlags = n_2.d(0b1001)
        // defaults passes through unconverted, unlike the change flags, which always go through
        // n_2.d.
        textFieldLabel(this.state, this.index, composer, changedFlags, this.defaults)
    }
}
