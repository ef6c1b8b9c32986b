/*
 * One function object whose behaviour is chosen by an integer kind. Each branch casts the captured
 * value and the argument to the types it expects. The branches return dispose callbacks, filter
 * and clip typed text, register contact form validation, settle a wrapped future when its job
 * ends, sync a cart promo code into its field, record a first measured height, clamp scroll
 * deltas, and turn a width into a horizontal offset. A kind paired with the wrong value fails with
 * a ClassCastException at the cast.
 */
package app.internal

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.work.JobListenableFuture
import app.cart.CartData
import cart.PromoCode
import app.cart.ui.CartViewModel
import app.form.ContactForm
import app.form.EmailRules
import app.form.NameRules
import app.form.PhoneRules
import app.form.SurnameRules
import app.input.InputFieldState
import app.selection.SelectionManager
import app.ui.utils.LoadableState
import app.validation.FormValidator
import app.validation.LengthRule
import app.validation.PatternRule
import app.validation.RequiredRule
import dev.icerock.moko.resources.desc.desc
import java.util.concurrent.CancellationException

class DispatchLambda(
    arity: Int,
    fn: Any?
) : (Any?) -> Any? {

    /**
     * Selects the branch in invoke; any value outside 0 to 7, including the 8 set by the
     * one-argument constructor, takes the width-to-offset branch.
     */
    val kind = arity
    val state = fn

    constructor(fn: Function1<*, *>) : this(8, fn)

    override fun invoke(p1: Any?): Any? {
        val captured = state
        return when (kind) {
            0 -> {
                p1 as DisposableEffectScope
                // The effect scope is only cast; the result is a variant-0 dispose callback for
                // the captured selection manager.
                DisposeCallback(0, captured as SelectionManager)
            }

            7 -> {
                val value = p1 as TextFieldValue
                var text = value.text
                val control = captured as InputFieldState

                // An optional filter may rewrite the typed text; a null result from it keeps the
                // text unchanged.
                val filter = control.filter
                if (filter != null) {
                    val transformed = filter.transform(text)
                    if (transformed != null) {
                        text = transformed
                    }
                }

                // The text is passed with the field's constraint to G, and whatever G returns
                // becomes the field's text.
                val clipped = kotlin.text.x_2.G(control.constraint, text)
                control.text.value = clipped
                Unit
            }

            6 -> {
                val validator = p1 as FormValidator

                // Replaces the validator's rule list, then registers each of the four contact
                // fields with its own rules object.
                validator.rules = listOf(
                    RequiredRule,
                    LengthRule,
                    PatternRule
                )

                val form = captured as ContactForm

                validator.addField(form.name, NameRules)
                validator.addField(form.surname, SurnameRules)
                validator.addField(form.email, EmailRules)
                validator.addField(form.phone, PhoneRules)
                Unit
            }

            5 -> {
                p1 as DisposableEffectScope
                DisposeCallback(1, captured as MutableState<*>)
            }

            4 -> {
                // A null throwable is treated as success, and the future must already be done or
                // require throws. A CancellationException cancels the future with interruption.
                // Any other error is set on the future, unwrapped to its cause when it has one.
                val throwable = p1 as Throwable?
                val future = captured as JobListenableFuture<*>

                if (throwable == null) {
                    require(future.underlying.isDone)
                } else if (throwable is CancellationException) {
                    future.underlying.cancel(true)
                } else {
                    future.underlying.setException(throwable.cause ?: throwable)
                }
                Unit
            }

            3 -> {
                val loadable = p1 as LoadableState
                var result: PromoCode? = null

                // The safe casts and calls make missing data, a missing cart or a missing promo
                // code all yield null, which leaves the field untouched.
                val promo = (loadable.data as CartData?)?.cart?.promoCode

                if (promo != null) {
                    val code = promo.name
                    val screen = captured as CartViewModel

                    // A non-empty code is shown in a locked field, with its description as the
                    // message. An empty code clears the field, unlocks it and removes the message.
                    if (code.length > 0) {
                        screen.promoCodeField.setText(code)
                        val field = screen.promoCodeField
                        field.isEnabled.value = false

                        val message = promo.description
                        if (message == null) {
                            field.message.value = null
                        }
                        if (message != null) {
                            field.message.value = message.desc()
                        }
                    } else {
                        screen.promoCodeField.setText("")
                        val field = screen.promoCodeField
                        field.isEnabled.value = true
                        field.message.value = null
                    }

                    // Returns the promo code read again from the data; when there was none, the
                    // result stays null.
                    result = (loadable.data as CartData?)?.cart?.promoCode
                }

                result
            }

            2 -> {
                val size = p1 as IntSize
                val height = captured as MutableIntState

                // Only the first non-zero measurement is kept. For sizes of 48 and then 60, the
                // height stays 48.
                if (height.intValue == 0) {
                    height.intValue = size.height
                }
                Unit
            }

            1 -> {
                var delta = (p1 as Number).toFloat()
                val scroller = captured as TextFieldScrollerPosition

                // Clamps the scroll so the offset stays between zero and the maximum.
                val newOffset = scroller.offset + delta
                // With an offset of 30 and a viewportSize of 100, a delta of 90 becomes 70 and a
                // delta of -50 becomes -30. The adjusted delta is returned.
                if (newOffset > scroller.viewportSize) {
                    delta = scroller.viewportSize - scroller.offset
                } else if (newOffset < 0f) {
                    delta = -scroller.offset
                }

                scroller.offset = scroller.offset + delta
                delta
            }

            else -> {
                val width = (p1 as IntSize).width
                @Suppress("UNCHECKED_CAST")
                val offsetX = ((captured as (Any?) -> Any?).invoke(width) as Number).toInt()
                IntOffset(offsetX, 0)
            }
        }
    }
}
