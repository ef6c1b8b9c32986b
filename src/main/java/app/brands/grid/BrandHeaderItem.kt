/*
 * Emits the brand banner item as a layout node whose modifier starts from ProductBannerMeasure and
 * whose measure policy comes from y.n_2.a. Between p2.q() and p2.J() it calls p2.t with the
 * factory when p2.l() is true and p2.A() otherwise. It then writes the measure policy, composition
 * local map, key hash and materialized modifier through q1_2.a, in that order. Last, it emits a
 * single ProductImage of the banner's contentUrl.
 */
package app.brands.grid

import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import app.brand2.BrandInfo
import unnamed.ComposeNodeHelper
import app.catalog.ui4.ProductImage
import app.catalog.home.ProductBannerMeasure
import androidx.compose.runtime.invalidApplier
import bridge.runComposable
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
import androidx.compose.ui.j
import kotlin.jvm.functions.Function3

class BrandHeaderItem(
	private val brandState: BrandInfo,
) : Function3<B.w_2, Composer, Int, Unit> {
	override fun invoke(p1: B.w_2, p2: Composer, p3: Int) {
		if ((p3 and 0x51) == 16 && p2.r()) {
			p2.w()
			return
		}
		val e = androidx.compose.foundation.layout.e_2.j(
				androidx.compose.ui.layout.b_2.a(Modifier, ProductBannerMeasure).j(androidx.compose.foundation.layout.f_2.a),
				0f, 0f, 0f, 4f, 7
		)
		val measurePolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, p2, 0)
		val currentCompositeKeyHash = p2.F()
		val currentCompositionLocalMap = p2.z()
		val materialized = androidx.compose.ui.c_2.c(p2, e)
		val setCompositionFactory = C0.g_2.a_2.b_5
		// This check runs before any node work: a null p2.s() leads to invalidApplier().
		if (p2.s() == null) {
			invalidApplier()
		}
		p2.q()
		if (p2.l()) {
			p2.t(setCompositionFactory)
		} else {
			p2.A()
		}
		q1_2.a(p2, measurePolicy, C0.g_2.a_2.g_4)
		q1_2.a(p2, currentCompositionLocalMap, C0.g_2.a_2.f_4)
		val SetCompositeKeyHash = C0.g_2.a_2.j
		// The key hash is written only when p2.l() is true or p2.f() differs from the hash read
		// from p2.F(), so an unchanged hash costs no update.
		if (p2.l() || p2.f() != currentCompositeKeyHash) {
			ComposeNodeHelper.updateCompositeKeyHash(currentCompositeKeyHash, p2, currentCompositeKeyHash, SetCompositeKeyHash)
		}
		q1_2.a(p2, materialized, C0.g_2.a_2.d_4)
		// banner!! throws on a null banner; LazyGridContent adds this item only when banner is
		// non-null.
		p2.runComposable { ProductImage(brandState.banner!!.contentUrl) }
		p2.J()
	}
}
