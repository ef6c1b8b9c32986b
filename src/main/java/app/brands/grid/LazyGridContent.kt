/*
 * Fills the brand details grid in a fixed order. That order is an optional banner header, the
 * secondary button, a description row only when categories exist, the sort and filter row, a
 * placeholder when there are no products, one entry per product, and a loading entry during
 * next-page fetches. Single items go through S_2.e with a key object and a wrapped composable.
 * Products go through p1.d with their count, a key adapter, an ItemIndexConsumer and a
 * ProductItemContent.
 */
package app.brands.grid

import B.S_2
import B.Z_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k0_2
import app.brand2.BrandInfo
import catalog2.Product
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsSingletons
import app.ui.form.DetailsLambda
import fetching.FetchState
import app.ui.utils.PagedState
import app.error.retry.ItemIndexConsumer
import productgrid.ProductItemContent
import androidx.compose.runtime.d

/**
 * Arguments bind by position: BrandDetailsBody passes its filterState as sortState, loadingState
 * as filterState and sortState as pagingState, so the names here differ from the caller's.
 */
class LazyGridContent(
	private val brandInfo: BrandInfo,
	private val component: BrandDetailsComponent,
	private val sortState: k0_2<*>,
	private val filterState: k0_2<*>,
	private val gridConfig: Z_2,
	private val scrollState: h0_2,
	private val pageKeys: b0.t_2<Long>,
	private val options: k0_2<*>,
	private val selection: k0_2<*>,
	private val pagingState: k0_2<*>,
) : Function1<S_2, Unit> {

	override fun invoke(p1: S_2) {
		val brandState = brandInfo
		val it = brandInfo.banner
		if (it != null) {
			S_2.e(p1, null, HeaderItemKey, Z.b_2(-228534679, BrandHeaderItem(brandState), true), 5)
		}
		val eKt = component
		S_2.e(p1, null, BrandsItemKey, Z.b_2(1116200334, SecondaryButtonItem(eKt), true), 5)
		if (!brandState.categories.isEmpty()) {
			S_2.e(p1, null, DetailsItemKey, Z.b_2(177811040, BrandDescriptionItem(brandState, eKt), true), 5)
		}
		S_2.e(
				p1,
				"BrandDetailsFiltersSorting",
				FiltersItemKey, Z.b_2(-316997563, SortFilterRow(eKt, sortState, filterState), true),
				4
		)
		val productsData = brandState.products
		// The placeholder is added on top of the product entries, not instead of them; with no
		// items, p1.d then receives a count of 0.
		if (productsData.items.isEmpty()) {
			S_2.e(p1, null, PageItemKey, Z.b_2(-1569206751, DetailsLambda(1, eKt), true), 5)
		}
		val argOne: List<Product> = productsData.items
		val size = argOne.size
		val intem = BrandProductSelector.instance
		// When BrandProductSelector.instance is null, p1.d receives null instead of an adapter.
		val indexedItemAdapter = intem?.let { IndexedItemAdapter(intem, argOne) }
		p1.d(size, indexedItemAdapter, ItemIndexConsumer(1, argOne), Z.b_2(1229287273, ProductItemContent(
				argOne,
				gridConfig,
				scrollState,
				pageKeys,
				eKt,
				options,
				selection
		), true))
		// pagingState must hold a PagedState; only FetchState.LoadingNextPage appends the trailing
		// loading item.
		if ((pagingState.value as PagedState).fetchState == FetchState.LoadingNextPage) {
			S_2.e(p1, null, CityChoosingOutputHandler, BrandDetailsSingletons.loadingItem, 5)
		}
	}
}
