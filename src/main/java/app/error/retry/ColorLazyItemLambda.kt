/*
 * Implements several one-argument lambdas in a single class, choosing the body by kind and casting
 * target and argument to suit it. Kind 0 indexes a list and returns null, kind 1 passes a news
 * item to a click handler, kind 2 syncs the order promo-code input with a loaded cart, and other
 * kinds store the argument in an ObjectRef. Each kind must be paired with its matching target
 * type, or the casts throw ClassCastException.
 */
package app.error.retry

import app.content.news.NewsClickHandler
import app.news2.WebNewsInfo
import cart.Cart
import cart.PromoCode
import app.orders.placement.OrderFinalizationComponent
import dev.icerock.moko.resources.desc.desc
import kotlin.jvm.internal.Ref
import app.ui.utils.LoadableState

/** Several small lambdas sharing one class; [kind] selects which body runs. */
class ColorLazyItemLambda(val kind: Int, val target: Any) : (Any?) -> Any? {

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val index = p1 as Int
                (target as List<*>)[index]
                return null
            }
            1 -> {
                val info = p1 as WebNewsInfo
                (target as NewsClickHandler).invoke(info)
                return Unit
            }
            2 -> {
                val state = p1 as LoadableState<*>
                // Stays null when the state holds no cart or the cart has no promo code, and in
                // those cases the input control is left as it was.
                var result: PromoCode? = null
                val cart = state.data as Cart?
                if (cart != null) {
                    val promoCode = cart.promoCode
                    if (promoCode != null) {
                        val code = promoCode.code
                        val component = target as OrderFinalizationComponent
                        if (code.length > 0) {
                            // An applied code is shown read-only, with its message if there is one.
                            component.promoCodeInputControl.setText(code)
                            val input = component.promoCodeInputControl
                            input.enabled.value = false
                            val message = promoCode.error
                            if (message != null) {
                                input.error.value = message.desc()
                            }
                        } else {
                            component.promoCodeInputControl.setText("")
                            val input = component.promoCodeInputControl
                            input.enabled.value = true
                            input.error.value = null
                        }
                        // Returns the promo code of the same cart, so the caller gets the code
                        // just written into the field.
                        result = (state.data as Cart?)?.promoCode
                    }
                }
                return result
            }
            else -> {
                // Any other kind writes the argument into the shared ObjectRef, where the code
                // holding that ref can read the latest value.
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = p1
                return Unit
            }
        }
    }
}
