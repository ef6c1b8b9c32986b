package app.categoryinfo

import actions.ActionHandler
import forms.FormModel
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import payment.PaymentModel
import refresh.RefreshModel
import screens.ScreenModel
import shop.ShopModel

// Bound reference to a no-arg callback of the receiver, selected by kind
class ActionReference : FunctionReferenceImpl, Function0<Unit> {
    val kind: Int

    /**
     * Only kinds 5 and 6 get their own owner and name. Every other kind is described as
     * ShopModel.onToShopClick, whatever invoke calls for it.
     */
    constructor(kind: Int, target: Any?) : super(
        0,
        target,
        when (kind) {
            5 -> PaymentModel::class.java
            6 -> RefreshModel::class.java
            else -> ShopModel::class.java
        },
        when (kind) {
            5 -> "onPaymentFailure"
            6 -> "onRefresh"
            else -> "onToShopClick"
        },
        when (kind) {
            5 -> "onPaymentFailure()V"
            6 -> "onRefresh()V"
            else -> "onToShopClick()V"
        },
        0
    ) {
        this.kind = kind
    }

    constructor(
        arity: Int,
        target: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, target, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * receiver must match the kind's type, or the cast throws. Every kind above 5 calls onRefresh.
     */
    override fun invoke() {
        when (kind) {
            0 -> (receiver as CategoryScreen).onBackClick()
            1 -> (receiver as ScreenModel).onClose()
            2 -> (receiver as ActionHandler).onAction()
            3 -> (receiver as FormModel).onSubmit()
            4 -> (receiver as ShopModel).onToShopClick()
            5 -> (receiver as PaymentModel).onPaymentFailure()
            else -> (receiver as RefreshModel).onRefresh()
        }
    }

}
