/*
 * Renders an AppButton in ButtonStyle.Secondary whose label is the
 * shopping_bag_subscriptions_manage_button string in upper case. Its action is a ComponentAction
 * built from 5 and the details component, and its modifier comes from e_2.f with 8f.
 */
package app.brands.grid

import actions.ComponentAction
import androidx.compose.runtime.Composer
import app.widgets.AppButton
import app.widgets.ButtonStyle
import com.valnodor.mobileapp.R
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import java.util.Locale
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import kotlin.jvm.functions.Function3

class SecondaryButtonItem(
	private val component: BrandDetailsComponent,
) : Function3<B.w_2, Composer, Int, Unit> {
	override fun invoke(p1: B.w_2, p2: Composer, p3: Int) {
		if ((p3 and 0x51) == 16 && p2.r()) {
			p2.w()
			return
		}
		// Locale.ROOT keeps the upper-casing independent of the device locale; in a Turkish
		// locale, for example, i would otherwise become a dotted capital.
		val upperCase = H0.e_2.b(R.string.shopping_bag_subscriptions_manage_button, p2).uppercase(Locale.ROOT)
		val modifier = androidx.compose.foundation.layout.e_2.f(androidx.compose.foundation.layout.f_2.a, 8f)
		val eStyle = ButtonStyle.Secondary
		AppButton.render(upperCase, modifier, ComponentAction(5, component), false, false, null, eStyle, null, null, null, null, null, p2, 1572912, 0, 4024)
	}

}
