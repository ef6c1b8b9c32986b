/*
 * Adapts three single-argument methods on different receivers to one (Any?) -> Unit shape, casting
 * both the receiver and the argument for the chosen tag.
 */
package app.dialog2

import ru.mobileup.kmm_form_validation.control.InputControl
import pages.PageKey
import productdetail.ProductDetailsController
import kotlinx.datetime.LocalDate

// Bound method reference; the type selects which receiver method gets the argument
internal class ComponentReferenceLambda(private val type: Int, private val receiver: Any) : (Any?) -> Unit {

    /**
     * Fixes the tag at 0, so the receiver must be a ProfileComponent2 and every argument a
     * LocalDate.
     */
    constructor(receiver: Any) : this(0, receiver)

    override fun invoke(p: Any?) {
        // Any tag other than 0 or 1 treats the receiver as an InputControl and the argument as a
        // String.
        when (type) {
            0 -> (receiver as ProfileComponent2).onBirthDateChanged(p as LocalDate)
            1 -> (receiver as ProductDetailsController).onPageOpen(p as PageKey)
            else -> (receiver as InputControl).onTextChanged(p as String)
        }
    }
}
