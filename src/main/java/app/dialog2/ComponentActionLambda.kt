/*
 * Dispatches one zero-argument call to one of nine receiver actions, chosen by an integer tag
 * fixed at construction. The receiver is stored as Any and cast only inside invoke, so a tag
 * paired with a receiver of another type fails with ClassCastException at call time, not when the
 * object is built.
 */
package app.dialog2

import A.O_2
import androidx.compose.foundation.lazy.LazyListItemInfo
import a4.u_2
import androidx.compose.ui.platform.Y_2
import app.ui.form.CourierDeliveryCallbacks
import app.productdetail.LceType
import productdetail.ProductDetailsController
import catalog2.Gender
import cloud.galvenor.mobile_sdk.inapp.data.validators.ABTestValidator
import cloud.galvenor.mobile_sdk.inapp.data.validators.SdkVersionValidator
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import j4.B_2
import j4.E_2

// Holds several unrelated no-argument actions; the type selects which one runs
internal class ComponentActionLambda(private val type: Int, private val receiver: Any?) : () -> Any {

    /**
     * Every branch produces a value, so the result type is Any: side-effect branches yield Unit,
     * tag 2 yields a Boolean and tag 3 yields a new ABTestValidator. Any tag above 7, or below 0,
     * falls to the BrandDetailsComponent branch.
     */
    override fun invoke(): Any = when (type) {
        0 -> {
            (receiver as ProfileComponent2).onGenderSelected(Gender.Male)
            Unit
        }
        1 -> {
            (receiver as ProductDetailsController).onSectionClick(LceType.DiorRecommendations)
            Unit
        }
        // True only when the key of the final entry is exactly the string SELECTION_PRODUCTS_KEY;
        // any other key gives false.
        2 -> ((receiver as O_2).j().l().last() as LazyListItemInfo).key == "SELECTION_PRODUCTS_KEY"
        3 -> ABTestValidator((receiver as u_2).u.value as SdkVersionValidator)
        4 -> {
            (receiver as Y_2).b = null
            Unit
        }
        5 -> {
            (receiver as CourierDeliveryCallbacks).getNavigationSignal().setResult(Unit)
            Unit
        }
        6 -> {
            (receiver as () -> Unit).invoke()
            Unit
        }
        7 -> {
            // Only this branch accepts a null receiver, and null makes it a no-op; the nested call
            // also runs only when owner.b_5 is non-null, and that value is passed to c.
            val callback = receiver as B_2.c?
            if (callback != null) {
                val owner = callback.`val$b`
                val activity = owner.b_5
                if (activity != null) {
                    (owner.g.a(B_2.i[0], owner) as E_2).c(activity)
                }
            }
            Unit
        }
        else -> {
            (receiver as BrandDetailsComponent).onBackClick()
            Unit
        }
    }
}
