package catalog

import androidx.compose.runtime.shouldExecute
import B.Z_2
import B.w_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k0_2
import app.catalog.ui4.ProductCardKt
import core.ItemFilter
import catalog2.Product

class ProductItemContent(
    private val products: List<Product>,
    private val gridScope: Z_2,
    private val listState: h0_2,
    private val selectedIds: b0.t_2<Long>,
    private val component: CatalogActions,
    private val clickHandler: k0_2<*>,
    private val cartState: k0_2<*>,
    private val favoriteState: k0_2<*>
) : Function4<w_2, Int, Composer, Int, Unit> {

    override fun invoke(
        itemScope: w_2,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Bits 0x6 carry itemScope's change state. When the caller leaves them unset, the composer
        // compares the scope: 0x4 means changed, 0x2 means unchanged.
        var dirty = if ((changed and 0x6) == 0) {
            (if (composer.changed(itemScope)) 0x4 else 0x2) or changed
        } else {
            changed
        }
        // Bits 0x30 do the same for index: 0x20 means changed, 0x10 means unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
        }
        var isEnabled = false
        // The body is skipped only when both itemScope and index report unchanged, unless bit 0x1
        // forces it to run.
        if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 0x1)) {
            // index is always below products.size, because the grid is sized from this same list.
            val product: Product = products[index]
            composer.startReplaceableGroup(-2030284417)
            composer.startReplaceableGroup(1874168660)
            // Selection is read only on the first composition of this slot. Later changes to
            // selectedIds or product do not recompute it here.
            var rememberedValue2 = composer.rememberedValue()
            if (rememberedValue2 === Composer.Empty) {
                rememberedValue2 = selectedIds.contains(product.productId)
                composer.updateRememberedValue(rememberedValue2)
            }
            val isSelected = rememberedValue2 as Boolean
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1874171793)
            // Selected items are always enabled. Other items are enabled only when
            // ItemFilter.isVisible accepts the "product <name>" label.
            if (!isSelected) {
                if (ItemFilter.isVisible(gridScope, "product " + product.name, true, composer, 384)) {
                    isEnabled = true
                }
            } else {
                isEnabled = true
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1874182074)
            // The click handler is rebuilt only when product changes, so the lambda never captures
            // a stale product.
            val rememberedValue3 = composer.changed(product)
            var rememberedValue = composer.rememberedValue()
            if (rememberedValue3 || rememberedValue === Composer.Empty) {
                rememberedValue = C.v_2(selectedIds, 1, product)
                composer.updateRememberedValue(rememberedValue)
            }
            val onClick = rememberedValue as Function0<Unit>
            composer.endReplaceableGroup()
            ProductCardKt.ProductCard(
                isSelected,
                onClick,
                Z.c_2.c(
                    -597411766,
                    composer,
                    ProductCardContent(index, product, component, clickHandler, cartState, favoriteState)
                ),
                listState,
                isEnabled,
                composer,
                3462
            )
            composer.endReplaceableGroup()
        } else {
            // Nothing changed, so the group from the previous composition is kept as is.
            composer.skipToGroupEnd()
        }
    }
}
