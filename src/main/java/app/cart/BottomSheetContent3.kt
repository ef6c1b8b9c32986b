/*
 * Wraps the products section in a bottom sheet driven by the given dialog control, passing the
 * products, section info, filters, the three callbacks and the column count through unchanged.
 */
package app.cart

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.error.retry.ProductsSection
import app.ui.BottomSheet
import app.ui.DialogControl
import catalog2.OfferId
import catalog2.Product
import catalog2.ProductFilter
import catalog2.ProductId
import catalog2.ProductsSectionInfo

@Composable
fun ProductsBottomSheet(
	dialogControl: DialogControl<Unit, Unit>,
	products: List<Product>,
	sectionInfo: ProductsSectionInfo,
	filters: List<ProductFilter>,
	onProductClick: (ProductId, OfferId, Int) -> Unit,
	onAddToCart: (ProductId, OfferId, Int) -> Unit,
	onOfferClick: (ProductId, OfferId) -> Unit,
	columnsCount: Int,
) {
	BottomSheet(control = dialogControl) {
		// Arguments are positional, so their order must match the parameter order of
		// ProductsSection.
		ProductsSection(
			Modifier.padding(bottom = 32.dp),
			products,
			sectionInfo,
			filters,
			onProductClick,
			onAddToCart,
			onOfferClick,
			columnsCount,
		)
	}
}
