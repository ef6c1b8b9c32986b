/*
 * Renders one category button for each index: p2 selects items[p2], and clicking the button calls
 * component.onCategoriesSelected with a one-element set holding that category's code.
 */
package app.brands.grid

import androidx.compose.runtime.Composer
import app.widgets.AppButton
import app.widgets.AppButtonSize
import app.widgets.AppButtonStyle
import catalog2.Category
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.h
import androidx.compose.runtime.w
import kotlin.jvm.functions.Function4

class CategoryTabsItem(
	private val items: List<Category>, private val component: BrandDetailsComponent,
) : Function4<A.f_2, Int, Composer, Int, Unit> {
	override fun invoke(p1: A.f_2, p2: Int, p3: Composer, p4: Int) {
		val it = p4
		var i4 = it
		// Bits 0x6 describe p1 and bits 0x30 describe p2; each pair is filled from p3.K or p3.h
		// unless the caller already set it.
		if ((it and 0x6) == 0) {
			i4 = it or if (p3.K(p1)) 0x4 else 0x2
		}
		if ((it and 0x30) == 0) {
			i4 = i4 or if (p3.h(p2)) 0x20 else 0x10
		}
		// For example, i4 = 0x92 makes the second argument false and 0x96 makes it true; p3.C
		// decides from this and bit 1 whether the button is built.
		if (p3.C(i4 and 1, (i4 and 0x93) != 0x92)) {
			// p2 must be a valid index into items, otherwise this lookup throws
			// IndexOutOfBoundsException.
			val category = items[p2]
			p3.L(0x591D7149)
			AppButton(category.name, null, { component.onCategoriesSelected(setOf(category.categoryCode)) }, true, false, AppButtonSize.Small, AppButtonStyle.SecondaryLight, null, null, null, null, null, p3, 0, 0, 0)
			p3.D()
		} else {
			p3.w()
		}
	}
}
