/*
 * Coroutine body that gives one haptic cue, choosing the pattern from the payment state and order
 * status it reads when it runs. create copies the captured vibrator and state holders into a fresh
 * instance. invoke calls create and then invokeSuspend directly, and since the body never suspends
 * it finishes in that one call.
 */
package app.orders.ads

import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.runtime.k0_2
import app.orders.PaymentStatus
import app.ui.utils.LoadableState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import order_placement.PaymentState

@DebugMetadata(c = "com.example.mobileapp.features.orders.presentation.order_placement.order_status.OrderStatusUiKt\$OrderStatusUi\$5", f = "OrderStatusUi.kt", l = [], m = "invokeSuspend")
class VibrateOnStatusEffect(
    val vibrator: Vibrator,
    val placementState: k0_2<*>,
    val orderStatus: k0_2<*>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return VibrateOnStatusEffect(
            vibrator, placementState, orderStatus, completion as Continuation<Any?>
        )
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as VibrateOnStatusEffect).invokeSuspend(
            Result.success(Unit)
        )
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // data is null while nothing is loaded; then only an order status of Payed picks the
        // rising pattern, because && binds before ||.
        val paymentState = (placementState.value as LoadableState<*>).data as PaymentState?
        // Short rising pattern when no payment is needed or it went through, a double pulse otherwise
        if (paymentState != null && paymentState.isNotRequiredPay || (orderStatus.value === PaymentStatus.Payed)) {
            // Timings are in milliseconds, amplitudes run from 0 to 255, and -1 means no repeat: 0
            // ms off, then 100 ms at 32 and 300 ms at 64, 400 ms in all.
            vibrator.vibrate(
                VibrationEffect.createWaveform(
                    longArrayOf(0, 100, 300),
                    intArrayOf(0, 32, 64),
                    -1
                )
            )
        } else {
            // Two 100 ms pulses at amplitude 64 split by 100 ms off, 300 ms in total.
            vibrator.vibrate(
                VibrationEffect.createWaveform(
                    longArrayOf(0, 100, 100, 100),
                    intArrayOf(0, 64, 0, 64),
                    -1
                )
            )
        }
        return Unit
    }
}
