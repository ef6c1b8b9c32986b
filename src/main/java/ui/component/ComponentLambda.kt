/*
 * Wraps one of four composable calls as a two-argument function. invoke casts the first argument
 * to the composer, derives a changed value through d and picks the call by paramCount: 0 is
 * componentContent, 1 is ConfirmLoginForm, 2 is ProductImageRow, and any other value is
 * ProductsScreen, each cast to the types it expects.
 */
package ui.component

import Jb.ConfirmLoginForm
import Jb.ConfirmLoginViewModel
import K.d
import app.orders.DetailedOrderGift
import Ye.ProductImageRow
import Zc.CategoryProductsComponent
import Zc.ProductsScreen
import androidx.compose.runtime.h_2
import androidx.compose.ui.e_2
import kotlin.jvm.internal.Lambda

// Restart lambda shared by several composables; paramCount selects which one is re-invoked
class ComponentLambda(
    val argumentCount: Int,
    val paramCount: Int,
    val lambda: Any?,
    val modifierParam: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // argumentCount gets its lowest bit set before going through d, so 6 becomes d(7), and
        // that one result goes to whichever branch runs.
        val changed = d(argumentCount or 1)
        val composer = p1 as h_2
        (p2 as Number).toInt()
        when (paramCount) {
            0 -> {
                val component = lambda as UrlComponent
                // A modifierParam that is not Modifier.Companion throws ClassCastException here.
                val modifier = modifierParam as androidx.compose.ui.Modifier.Companion
                return componentContent(component, modifier, composer, changed)
            }

            1 -> {
                val viewModel = lambda as ConfirmLoginViewModel
                val modifier = modifierParam as e_2
                return ConfirmLoginForm(viewModel, modifier, composer, changed)
            }

            2 -> {
                // In this branch the fields swap roles: lambda holds the modifier and
                // modifierParam holds the gift.
                val modifier = lambda as e_2
                val gift = modifierParam as DetailedOrderGift
                return ProductImageRow(modifier, gift, composer, changed)
            }

            else -> {
                val component = lambda as CategoryProductsComponent
                val modifier = modifierParam as androidx.compose.ui.Modifier.Companion
                return ProductsScreen(component, modifier, composer, changed)
            }
        }
    }
}
