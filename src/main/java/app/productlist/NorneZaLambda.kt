/*
 * Adapts several callbacks to one function type: each instance holds a kind code and a captured
 * object, and each call casts both the argument and the captured object to the types that kind
 * expects, then either returns a derived value or performs a side effect and returns Unit.
 */
package app.productlist

import android.view.MotionEvent
import androidx.compose.runtime.c1_2
import app.brand2.DetailedBrand
import app.brand2.NorneZaQuery
import app.dialog2.ProfileSettingsComponent
import app.orders.OrderContent
import app.review.ReviewListFlingAnimationListener
import app.norneza.category.FavoriteClickReference
import shops.ui.ShopsComponent2
import app.ui.utils.LoadableState
import catalog2.Category
import catalog2.Phone
import com.arkivanov.essenty.parcelable.ParcelableContainer
import norneza.DiorProduct
import validation.ValidationBuilder

/**
 * Kinds 0 to 6 have their own branches and any other kind falls into the motion-event branch; a
 * cast that does not match the kind throws ClassCastException.
 */
internal class NorneZaLambda(val kind: Int, val captured: Any): (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        // Same mapping as brandCategory in NorneZaListingComponent: null until brand data
        // exists.
        0 -> {
            val brand = (p1 as LoadableState<DetailedBrand>).data
            brand?.let {
                NorneZaQuery(it, captured as Category?)
            }
        }
        // Registers the captured component's onSubscriptionAgree as a validation on the builder
        // passed in.
        1 -> {
            (p1 as ValidationBuilder).addValidation(
                (captured as ProfileSettingsComponent)::onSubscriptionAgree
            )
            Unit
        }
        2 -> {
            (captured as ShopsComponent2).onPhoneClick((p1 as Phone).value)
            Unit
        }
        3 -> {
            val orders = (p1 as LoadableState<OrderContent>).data
            // Returns the payment of the first online order whose id equals the captured string,
            // or null when orders are not loaded or no order matches.
            orders?.onlineOrders?.data?.orders?.firstOrNull {
                it.orderId == captured as String
            }?.payment
        }
        4 -> {
            (captured as FavoriteClickReference)((p1 as DiorProduct).productId, !p1.isFavorite)
            Unit
        }
        5 -> {
            // forwards the current animated value and its velocity
            p1 as r.j_2<*, *>
            (captured as ReviewListFlingAnimationListener)((p1.e as c1_2<*>).value, (p1.f as r.m_2).a)
            Unit
        }
        6 -> {
            (captured as u5.g_2).invoke((p1 as u5.j_2).a) as ParcelableContainer
        }
        else -> {
            captured as d1.i_2
            // The seven listed action codes go to dispatchTouchEvent; any other action, such as
            // hover or scroll, goes to dispatchGenericMotionEvent.
            when ((p1 as MotionEvent).actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE,
                MotionEvent.ACTION_POINTER_DOWN,
                MotionEvent.ACTION_POINTER_UP -> captured.dispatchTouchEvent(p1)
                else -> captured.dispatchGenericMotionEvent(p1)
            }
        }
    }
}
