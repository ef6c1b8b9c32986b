/*
 * Lays out the brand details screen as a lazy grid for a given BrandInfo. Before the grid is
 * built, PagingTrigger.observe receives the paged state, the brand's hasNextPage flag and a
 * PagingCallback bound to the component. A float from u0_2.a(0f) is created once, cached in the
 * composer and reused on later passes. It feeds ScrollBehaviors.remember and is also handed to
 * LazyGridContent along with the other state holders.
 */
package app.brands.grid

import B.Z_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.u0_2
import androidx.compose.ui.Modifier
import app.brand2.BrandInfo
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import design.ScrollBehaviors
import paginghandlers.PagingCallback
import app.ui.utils.PagedState
import pagingstate.PagingTrigger
import androidx.compose.runtime.D
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.ui.j
import kotlin.jvm.functions.Function4

class BrandDetailsBody(
	private val scope: Z_2,
	private val component: BrandDetailsComponent,
	private val modifier: Modifier,
	private val sortState: k0_2<*>,
	private val filterState: k0_2<*>,
	private val loadingState: k0_2<*>,
	private val pageKeys: b0.t_2<Long>,
	private val scrollState: k0_2<*>,
	private val pageState: k0_2<*>,
) : Function4<BrandInfo, Boolean, Composer, Int, Unit> {
	override fun invoke(p1: BrandInfo, p2: Boolean, p3: Composer, p4: Int) {
		val it = p4
		var i4 = it
		// Unless the caller already set bits 0xe, they are filled from p3.K(p1): 0x4 when it
		// returns true, 0x2 otherwise.
		if ((it and 0xe) == 0) {
			i4 = it or (if (p3.K(p1)) 0x4 else 0x2)
		}
		// The body is skipped only when the masked flags equal 130 (0x82) and p3.r() is true; i4 =
		// 0x84 masks to 128 and always runs the body.
		if ((i4 and 0x28b) != 130 || !p3.r()) {
			// sortState must hold a PagedState, or this cast throws ClassCastException;
			// LazyGridContent casts the same holder the same way for its loading entry.
			val value = sortState.value as PagedState
			val loaderCount = p1.products.hasNextPage
			val pagingCallback = PagingCallback(6, component)
			PagingTrigger.observe(scope, value, loaderCount, pagingCallback, p3, 64)
			p3.L(-1893915113)
			val rememberedValue = p3.f()
			val animatableFloat: h0_2
			// Composer.Empty means nothing is cached yet, so the float is created and stored;
			// later passes cast the cached value back, so the grid and the scroll behavior keep
			// using one instance.
			if (rememberedValue == Composer.Empty) {
				val rememberAnimatable = u0_2.a(0f)
				p3.E(rememberAnimatable)
				animatableFloat = rememberAnimatable
			} else
				animatableFloat = rememberedValue as h0_2
			p3.D()
			val gridModifier = modifier.j(androidx.compose.foundation.layout.f_2.c)
			val gridCellsFixed = B.b_2.a_2(2)
			val verticalArrangement = y.b_2.a
			// The same 16f goes to both e_2.a and the y.b_2.h arrangement, so changing it here
			// changes both grid arguments together.
			val arrangement = 16f
			val e = y.b_2.h(arrangement, d0.c_2.a_2.n)
			B.i_2.b(
					gridCellsFixed,
					gridModifier,
					scope,
					androidx.compose.foundation.layout.e_2.a(arrangement, 0f, 2),
					null,
					e,
					ScrollBehaviors.remember(animatableFloat, p3),
					false,
					null,
					LazyGridContent(p1, component, filterState, loadingState, scope, animatableFloat, pageKeys, scrollState, pageState, sortState),
					p3,
					1575936,
					0,
					816,
			)
		} else {
			p3.w()
		}
	}
}
