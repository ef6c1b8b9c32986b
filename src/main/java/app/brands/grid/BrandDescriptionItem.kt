/*
 * Builds the brand description entry of the brands grid: the modifier passes through
 * WidthPaddedMeasure and e_2.j, then goes to A.e_2.c with a CategoryRowContent built from the
 * brand info and the component as its content.
 */
package app.brands.grid

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.brand2.BrandInfo
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import rows.CategoryRowContent
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.ui.j
import kotlin.jvm.functions.Function3

class BrandDescriptionItem(
	private val brandState: BrandInfo,
	private val component: BrandDetailsComponent,
) : Function3<B.w_2, Composer, Int, Unit> {
	override fun invoke(p1: B.w_2, p2: Composer, p3: Int) {
		// Returns early without building anything when p3 masked by 0x51 equals 16 and p2.r() is
		// true; for example p3 = 0x10 can skip, while p3 = 0x11 gives 17 and always runs the body.
		if ((p3 and 0x51) == 16 && p2.r()) {
			p2.w()
			return
		}
		val modifier = Modifier
		val padding2 = androidx.compose.foundation.layout.e_2.j(androidx.compose.ui.layout.b_2.a(modifier, WidthPaddedMeasure), 0f, 24f, 0f, 0f, 13)
		A.e_2.c(padding2, null, androidx.compose.foundation.layout.e_2.a(16f, 0f, 2), y.b_2.g(8f), null, null, false, null, CategoryRowContent(brandState, 6, component), p2, 24960, 490)
	}

}
