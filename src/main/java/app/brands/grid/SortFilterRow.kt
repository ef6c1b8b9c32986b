/*
 * Emits a row node holding two controls with equal weight. The first is a CountButton showing the
 * Int in sortState, with a CatalogClickReference bound to the component as its click. The second
 * is a SortingSelector showing the SortingOption in filterState, with a FunctionReferenceAdapter
 * as its click. The row's policy comes from y.m0_2.a with y.b_2.g(16f). Node setup between p2.q()
 * and p2.J() follows BrandHeaderItem's order: factory or reuse, then policy, composition locals,
 * key hash and modifier.
 */
package app.brands.grid

import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import app.categoryinfo.FunctionReferenceAdapter
import catalogbuttons.CountButton
import catalogbuttons.SortingSelector
import catalog.actions.CatalogClickReference
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import composehelpers.ComposeSetHelperAlt
import outlines.CodeBuilder
import filter.SortingOption
import androidx.compose.runtime.A
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.z
import kotlin.jvm.functions.Function3

class SortFilterRow(
	private val component: BrandDetailsComponent,
	private val sortState: k0_2<*>,
	private val filterState: k0_2<*>,
) : Function3<B.w_2, Composer, Int, Unit> {

	override fun invoke(p1: B.w_2, p2: Composer, p3: Int) {
		if ((p3 and 0x51) == 16 && p2.r()) {
			p2.w()
			return
		}
		val e = androidx.compose.foundation.layout.e_2.h(Modifier, 0f, 24f, 1)
		val rowPolicy = y.m0_2.a(y.b_2.g(16f), d0.c_2.a_2.j, p2, 6)
		val currentCompositeKeyHash = p2.F()
		val currentCompositionLocalMap = p2.z()
		val materialized = androidx.compose.ui.c_2.c(p2, e)
		val setCompositionFactory = C0.g_2.a_2.b_5
		// Before node setup starts, a null p2.s() is reported through
		// CodeBuilder.reportMissingApplier().
		if (p2.s() == null) {
			CodeBuilder.reportMissingApplier()
		}
		p2.q()
		if (p2.l()) {
			p2.t(setCompositionFactory)
		} else {
			p2.A()
		}
		q1_2.a(p2, rowPolicy, C0.g_2.a_2.g_4)
		q1_2.a(p2, currentCompositionLocalMap, C0.g_2.a_2.f_4)
		val setCompositeKeyHash = C0.g_2.a_2.j
		// The key hash is rewritten only when p2.l() is true or p2.f() differs from the value read
		// from p2.F().
		if (p2.l() || p2.f() != currentCompositeKeyHash) {
			ComposeSetHelperAlt.updateCompositeKeyHash(currentCompositeKeyHash, p2, currentCompositeKeyHash, setCompositeKeyHash)
		}
		q1_2.a(p2, materialized, C0.g_2.a_2.d_4)
		val eKt = component
		val sDKotlinFunction = CatalogClickReference(7, eKt)
		// sortState must hold an Int here; any other type makes the cast throw ClassCastException.
		val intValue = sortState.value as Int
		// inlined weight(1f) check
		if (!(1f > 0.0)) {
			z.a_2.a("invalid weight; must be greater than zero")
		}
		// Both controls get weight 1f with fill true, so under row weight rules they split the
		// remaining width evenly.
		val it = with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(if (1f > Float.MAX_VALUE) Float.MAX_VALUE else 1f, true) }
		CountButton.render(intValue, 0, p2, it, sDKotlinFunction)
		val filterClick = FunctionReferenceAdapter(3, eKt)
		// filterState must hold a SortingOption, the value SortingSelector shows; another type
		// throws ClassCastException.
		val sortingOption = filterState.value as SortingOption
		if (!(1f > 0.0)) {
			z.a_2.a("invalid weight; must be greater than zero")
		}
		val it2 = with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(if (1f > Float.MAX_VALUE) Float.MAX_VALUE else 1f, true) }
		SortingSelector.render(filterClick, sortingOption, it2, p2, 0)
		p2.J()
	}

}
