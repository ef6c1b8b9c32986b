/*
 * Packs nine unrelated actions into one zero-argument callback, picked by kind, each casting
 * receiver and arg to what it needs. Kind 0 repeats SystemBarsEffect's window check. Kinds 1 to 7
 * forward to product search, favorite toggling, sheet state, JSON conversion, banner taps, payment
 * selection and ki.h_2. Any other kind writes into an ObjectRef. Kind 3 returns a Boolean and kind
 * 4 returns the result of toJson; every other kind returns Unit.
 */
package app.ui

import A0.u0_2
import B.Z_2
import P.O1_2
import android.view.View
import android.view.Window
import androidx.compose.runtime.k0_2
import app.brand2.NorneZaLogoBlock
import app.orders.events.BannerTapAdapter
import catalog2.Banner
import e1.C_2
import kotlinx.coroutines.CoroutineScope
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import order_placement.PaymentMethod
import paymentmethod.PaymentMethodComponent
import productdetail.FavoriteToggleReference
import productdetail.ProductDetailsController
import e1.a
import A0.a_6

class SheetCallback(
    val receiver: Any?,
    val kind: Int,
    val arg: Any?
) : Function0<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0 -> { // side effect: apply the system bars once the dialog window changes
            val v = receiver as View
            // When the parent is not a C_2 or a() returns null, nothing changes.
            val c = (v.parent as? C_2)?.a()
            if (c != null) {
                val state = arg as k0_2<Window?>
                // Comparing with the stored window makes setupSystemBars run once per new window,
                // not on every call.
                if (state.value != c) {
                    state.value = c
                    setupSystemBars(v, c)
                }
            }
            Unit
        }
        1 -> {
            (receiver as ProductDetailsController).onSearch((arg as NorneZaLogoBlock).url)
            Unit
        }
        2 -> {
            (receiver as s0.a_2).a(0)
            (arg as FavoriteToggleReference).invoke(true)
            Unit
        }
        3 -> {
            val state = receiver as Z_2
            // Returns false without further work when state.b() is false; otherwise it passes
            // O1_2(state, null) and arg's CoroutineScope to ii.h_2.b and returns true.
            if (!state.b()) false
            else { ii.h_2.b(arg as CoroutineScope, null, null, O1_2(state, null), 3); true }
        }
        4 -> {
            // The map in arg is converted with the type from the nested helper class, and that
            // result is what this callback returns.
            cloud.galvenor.mobile_sdk.utils.j_2.a(receiver as cloud.galvenor.mobile_sdk.utils.j_2)
                .toJson(
                    arg as LinkedHashMap<*, *>,
                    cloud.galvenor.mobile_sdk.utils.`MigrationManager$version2140$1$run$newMapString$1$invoke$$inlined$toJsonTyped$1`().getType()
                )
        }
        5 -> {
            (receiver as BannerTapAdapter).invoke(arg as Banner)
            Unit
        }
        6 -> {
            (receiver as PaymentMethodComponent).selectPaymentMethod((arg as PaymentMethod) as PaymentMethod)
            Unit
        }
        7 -> {
            (receiver as ki.h_2).r(arg)
            Unit
        }
        else /* 8 */ -> {
            // The result goes into the caller's ObjectRef, so callers read it from the ref and not
            // from the Unit returned here.
            val c = u0_2.a_6
            (receiver as Ref.ObjectRef<Any?>).element =
                C0.i_2.a((arg as s.I_2) as s.I_2, c)
            Unit
        }
    }
}
