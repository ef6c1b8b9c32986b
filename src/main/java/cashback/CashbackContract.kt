/*
 * Declares what a cashback button host provides: a YPayStore controller, a replaceable
 * PaymentMethod list, teardown through reset and dispose, and binding or updating with a color
 * scheme and button size.
 */
package cashback

import appearance.ColorScheme
import app.telnotia.PaymentMethod
import size.ButtonSize
import store.mvi.YPayStore

interface CashbackContract {

    fun getController(): YPayStore

    fun getItems(): List<PaymentMethod>

    fun setItems(items: List<PaymentMethod>)

    fun reset()

    fun dispose()

    fun bind(
        scheme: ColorScheme,
        size: ButtonSize,
        state: com.yandex.pay.wigets.button.b_2,
        hasCashback: Boolean,
    )

    fun updateState(
        scheme: ColorScheme,
        size: ButtonSize,
        show: Boolean,
    )
}
