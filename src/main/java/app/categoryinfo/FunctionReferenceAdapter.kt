/*
 * A zero-argument function reference whose target method depends on kind. The first constructor
 * maps kind 1 to DialogComponent.onCloseClick, 3 to BrandDetailsComponent.onSortingButtonClick and
 * any other value to CategoryScreen.onLoadNext, and passes the matching owner class, name and
 * signature to FunctionReferenceImpl. The second constructor takes those values directly and fixes
 * kind to 2, for which invoke calls dismiss on a PopupHandle receiver.
 */
package app.categoryinfo

import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import dialogscreen.DialogComponent
import kotlin.jvm.internal.FunctionReferenceImpl
import popups.PopupHandle

// Function reference whose target method is chosen by kind.
class FunctionReferenceAdapter : FunctionReferenceImpl, Function0<Any?> {
    val kind: Int

    constructor(kind: Int, target: Any?) : super(
        0,
        target,
        when (kind) {
            1 -> DialogComponent::class.java
            3 -> BrandDetailsComponent::class.java
            else -> CategoryScreen::class.java
        },
        when (kind) {
            1 -> "onCloseClick"
            3 -> "onSortingButtonClick"
            else -> "onLoadNext"
        },
        when (kind) {
            1 -> "onCloseClick()V"
            3 -> "onSortingButtonClick()V"
            else -> "onLoadNext()V"
        },
        0
    ) {
        this.kind = kind
    }

    constructor(arity: Int, target: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : super(arity, target, owner, name, signature, flags) {
        kind = 2
    }

    /**
     * The receiver is cast to the type tied to this kind, so a target of another type fails with
     * ClassCastException. The result is always Unit.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> (receiver as CategoryScreen).onLoadNext()
            1 -> (receiver as DialogComponent).onCloseClick()
            2 -> (receiver as PopupHandle).dismiss()
            else -> (receiver as BrandDetailsComponent).onSortingButtonClick()
        }
        return Unit
    }
}
