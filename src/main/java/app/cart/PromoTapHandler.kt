/*
 * Attaches press and tap handling for one promo code to pointer input. u.A0_2.d receives an empty
 * press callback and a tap callback holding the same three constructor values.
 */
package app.cart

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.club.Promocode
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import cart.main.PromocodeChangeHandler
import s0.a_2
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Обрабатывает тап по промокоду: даёт тактильный отклик через [tapState]
 * и передаёт номер промокода в [onTap].
 */
internal class PromoTapHandler(
    private val tapState: a_2,
    private val onTap: PromocodeChangeHandler,
    private val promo: Promocode,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        u.A0_2.d(this, PromoTapEffect(), PromoTapCallback(tapState, onTap, promo), 3)
    }

    /** Нажатие без дополнительной обработки. */
    class PromoTapEffect : suspend (PressGestureScope, j0.d_2) -> Unit {
        /**
         * The press callback does nothing, so only the tap callback below affects state.
         */
        override suspend fun invoke(pressInteraction: PressGestureScope, offset: j0.d_2) {
        }
    }

    class PromoTapCallback(
        private val tapState: a_2,
        private val onTap: PromocodeChangeHandler,
        private val promo: Promocode,
    ) : (j0.d_2) -> Unit {
        override fun invoke(offset: j0.d_2) {
            // The tap offset is ignored, so every tap position gives the same result. Feedback of
            // type TextHandleMove is sent before onTap receives the promo number.
            tapState.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            onTap.invoke(promo.number)
        }
    }
}
