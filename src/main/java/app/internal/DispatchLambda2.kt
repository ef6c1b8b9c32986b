/*
 * Zero-argument function object that dispatches on kind over its single source. Kind 0 returns the
 * text field's layout result. Kinds 1 and 3 run a side effect and return Unit. Kind 2 looks up the
 * notification manager from the helper's context, and kind 4 assembles an in-app validator. Any
 * other kind reports whether every check in the array passes, which is true for an empty array.
 */
package app.internal

import android.app.NotificationManager
import android.content.Context
import callbacks.CallbackTarget
import checks.Check
import cloud.galvenor.mobile_sdk.inapp.data.validators.FrequencyValidator
import cloud.galvenor.mobile_sdk.inapp.data.validators.InAppValidatorImpl
import cloud.galvenor.mobile_sdk.inapp.data.validators.ModalWindowValidator
import cloud.galvenor.mobile_sdk.inapp.data.validators.SdkVersionValidator
import cloud.galvenor.mobile_sdk.inapp.data.validators.SnackbarValidator
import handlers.EventTarget
import inapp.ValidatorModule
import notify.NotificationHelper
import kotlin.Unit

class DispatchLambda2(private val kind: Int, private val source: Any) : () -> Any?
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when(kind){
        0->(source as TextFieldInputState).layoutResult()
        1-> {
            (source as CallbackTarget).call()
            Unit
        }
        2-> (source as NotificationHelper).context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        3-> {
            (source as EventTarget).handle()
            Unit
        }
        // Three validators are read from the module's held values, while the frequency validator
        // is created new on each call.
        4-> (source as ValidatorModule).let { InAppValidatorImpl(
            it.sdkVersionValidator.value as SdkVersionValidator,
            it.modalWindowValidator.value as ModalWindowValidator,
            it.snackbarValidator.value as SnackbarValidator,
            FrequencyValidator()
        ) }
        else -> (source as Array<Check>).all { it.check() }
    }
}
