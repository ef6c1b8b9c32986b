/*
 * Composes the registration form for the given view model, unless the change flags and the
 * composer allow the group to be skipped.
 */
package confirmlogin

import androidx.compose.runtime.Composer

internal class ConfirmLoginContentFunction(
    private val viewModel: ConfirmLoginViewModel,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, flags: Int) {
        if (flags and 0xB != 2 || !composer!!.skipping) {
            RegisterForm(
                viewModel,
                null,
                composer,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
