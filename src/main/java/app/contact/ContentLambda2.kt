/*
 * Packs three untyped values and a kind code into one composable object, and invoke casts them
 * back by kind, so callers must supply the types each branch expects or the cast throws at
 * runtime.
 */
package app.contact

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.ComposableInvoker
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.CustomColors

/**
 * Shared composable content; [kind] 0 draws the date picker confirm button,
 * 1 invokes a composable by class and method name, anything else wraps content in [AppTheme].
 */
class ContentLambda2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) {

    /**
     * Typed constructor for the theme wrapper that fixes kind at 2, so invoke always takes the
     * else branch.
     */
    constructor(
        colors: CustomColors,
        typography: AppTypography,
        content: @Composable () -> Unit,
        changed: Int
    ) : this(colors as Any?, typography as Any?, content as Any?, 2)

    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val datePickerState = first as DatePickerState
                // The click action is remembered per picker state and date callback, so
                // recomposition reuses the same action until either of them changes.
                val onConfirm = remember(datePickerState, second) {
                    PickerResultLambda(datePickerState, second, third as MutableState<Boolean>, 0)
                }
                // On click the action hands the selected date, if any, to second and then sets the
                // state in third to false.
                TextButton(
                    onClick = onConfirm as () -> Unit,
                    content = ContactComposableLambdas.confirmButtonContent
                )
            }
            1 -> {
                val args = third as Array<Any?>
                ComposableInvoker.invokeComposable(first as String, second as String, currentComposer, *args)
            }
            else -> AppTheme(
                first as CustomColors,
                second as AppTypography,
                third as @Composable () -> Unit
            )
        }
    }
}
