package app.internal

import animation.AnimatedValue
import cloud.galvenor.mobile_sdk.inapp.data.validators.ImageLayerValidator
import cloud.galvenor.mobile_sdk.inapp.data.validators.SnackBarElementValidator
import cloud.galvenor.mobile_sdk.inapp.data.validators.SnackbarValidator
import dialogs.DismissAction
import screens.ScreenComponent
import sizing.SizeScope
import snackbar.SnackbarViewModel
import androidx.compose.runtime.h

/**
 * Branch chosen by m. Action branches return Unit, and branches 2, 3 and 5 return a value.
 * capturedValue3 must match the branch's cast.
 */
class MultiActionThunk(
    val m: Int,
    val capturedValue3: Any?,
) : () -> Any {
    override fun invoke(): Any = when (m) {
        0 -> {
            (capturedValue3 as DragObserver).onCancel()
            Unit
        }

        1 -> {
            val events = (capturedValue3 as ScreenComponent).events()
            events.send(Unit)
            Unit
        }

        // Half the current height, e.g. 200f gives 100f.
        2 -> (capturedValue3 as SizeScope).let {
            (it.heightState as androidx.compose.runtime.Z0_2).let { square ->
                square.h() * 0.5f
            }
        }

        // Builds a new validator on every call, from the element validator's current value.
        3 -> (capturedValue3 as SnackbarViewModel).let {
            SnackbarValidator(
                ImageLayerValidator(),
                it.elementValidator.value as SnackBarElementValidator,
            )
        }

        4 -> {
            (capturedValue3 as DismissAction).invoke()
            Unit
        }

        // The animated value must be a Number and is returned as a Float.
        5 -> ((capturedValue3 as AnimatedValue).value as Number).toFloat()
        else -> {
            (capturedValue3 as Function0<*>).invoke()
            Unit
        }
    }
}
