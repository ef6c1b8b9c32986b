/*
 * Renders one row of the cart list, taking the product for the given index from items. Available
 * products go through an animated wrapper controlled by three remembered Boolean states and a
 * DelayedFlagEffect. Once completeState turns true, that row emits nothing. Unavailable products
 * get a 20f element and a ProductCard, and the first unavailable product in candidates also gets a
 * section title before it. expandedState is remembered for every row but is passed on only in the
 * available branch.
 */
package app.cart

import androidx.compose.runtime.h_2
import androidx.compose.runtime.k0_2
import app.categoryinfo.ScreenActionRef
import app.theme.CustomColors
import app.theme.AppTypography
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import garmelix.ProductAndBrandCheckReference
import cart.Cart.Product
import cart.main.IncreaseAmountHandler
import cart.main.ProductActionHandler
import cart.main.ProductCardClickHandler
import cart.main.ProductOptionsHandler
import cart.main.ReduceAmountHandler
import catalog2.PositionData
import catalog2.ProductId
import kotlinx.coroutines.CoroutineScope
import productdetail.ReceiverForwardingLambda
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.h
import androidx.compose.runtime.w
import androidx.compose.runtime.x

/** Контент для `itemsIndexed` списка товаров корзины: доступные товары показываются
 * с анимацией, перед первым недоступным товаром выводится заголовок. */
class CartItemContent(
    private val items: List<Product>,
    private val candidates: List<Product>,
    private val modifier: androidx.compose.ui.e_2,
    private val selectedIds: Set<ProductId>,
    private val onIncrement: ProductActionHandler,
    private val onDecrement: IncreaseAmountHandler,
    private val theme: ScreenActionRef,
    private val isEditable: Boolean,
    private val onSelect: ReduceAmountHandler,
    private val isEnabled: Boolean,
    private val onBuy: ProductOptionsHandler,
    private val onDetails: ProductCardClickHandler,
    private val priceFormatter: ReceiverForwardingLambda,
    private val strings: ProductAndBrandCheckReference,
) : (A.f_2, Int, h_2, Int) -> Unit {
    /**
     * Runs once per list index. The index must be within items, because items[index] is read
     * directly and throws otherwise.
     */
    override fun invoke(scope: A.f_2, index: Int, composer: h_2, changed: Int) {
        val lazyItemScope = scope
        var changed = changed
        // Bits 0x6 are filled from a composer check on scope, and bits 0x30 from a check on index,
        // but only while they are still zero. A true result sets 0x4 or 0x20; a false result sets
        // 0x2 or 0x10.
        if (changed and 0x6 == 0) {
            changed = changed or if (composer.K(lazyItemScope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.h(index)) 0x20 else 0x10
        }
        // The body runs only when composer.C accepts the low bit of changed together with the test
        // that bits 0x93 differ from 0x92; otherwise composer.w is the only call.
        if (composer.C(changed and 1, changed and 0x93 != 0x92)) {
            val items1 = this.items
            val product = items1[index]
            composer.L(-140004670)
            composer.L(826764592)
            // Every state here follows the same pattern. The value read from composer.f is reused,
            // and only when it is Composer.Empty is a new state built from e1_2.g(false) and
            // stored with composer.E. So one object per slot lives across passes.
            var rememberedValue = composer.f()
            val empty = androidx.compose.runtime.Composer.Empty
            if (rememberedValue === empty) {
                rememberedValue = androidx.compose.runtime.e1_2.g(false)
                composer.E(rememberedValue)
            }
            val expandedState = rememberedValue as k0_2<Boolean>
            composer.D()
            val isAvailable = product.isAvailable
            val itemModifierFactory = this.modifier

            if (isAvailable) {
                composer.L(-139955598)
                composer.L(826767792)
                var rememberedValue2 = composer.f()
                if (rememberedValue2 === empty) {
                    rememberedValue2 = androidx.compose.runtime.e1_2.g(false)
                    composer.E(rememberedValue2)
                }
                val loadingState = rememberedValue2 as k0_2<Boolean>
                composer.D()
                composer.L(826769936)
                var rememberedValue3 = composer.f()
                if (rememberedValue3 === empty) {
                    rememberedValue3 = androidx.compose.runtime.e1_2.g(false)
                    composer.E(rememberedValue3)
                }
                val completeState = rememberedValue3 as k0_2<Boolean>
                composer.D()
                composer.L(826772016)
                var rememberedValue4 = composer.f()
                if (rememberedValue4 === empty) {
                    rememberedValue4 = androidx.compose.runtime.e1_2.g(false)
                    composer.E(rememberedValue4)
                }
                val visibleState = rememberedValue4 as k0_2<Boolean>
                composer.D()
                val expanded = loadingState.value
                composer.L(826774622)
                var rememberedValue5 = composer.f()
                if (rememberedValue5 === empty) {
                    // The effect is built once. It reads loadingState as its trigger, writes
                    // visibleState first and completeState last. Example: loadingState becomes
                    // true, so visibleState becomes true and visible below turns false; after the
                    // 200L call, completeState becomes true and the row stops emitting content. On
                    // a run where loadingState is false, visibleState is reset to false.
                    rememberedValue5 = DelayedFlagEffect(
                        loadingState,
                        visibleState,
                        completeState
                    )
                    composer.E(rememberedValue5)
                }
                val isTimeout = rememberedValue5 as suspend (CoroutineScope) -> Unit
                composer.D()
                androidx.compose.runtime.K_2.d(composer, expanded, isTimeout)
                val highlightedTitleState = completeState
                // Once completeState is true, this branch only closes its two composer groups and
                // draws nothing.
                if (!highlightedTitleState.value) {
                    // visible starts true because visibleState starts false, and it flips to false
                    // as soon as the effect sets visibleState.
                    val visible = !visibleState.value
                    val composable = androidx.compose.animation.e_2.e(null, 3)
                    val animated =
                        androidx.compose.animation.e_2.i(G3.a_2.f(270, 0, r.A_2.b, 2), null, 14)
                    // Everything the row needs goes into AnimatedVisibilityContent. Of the three
                    // effect flags, only loadingState is passed on.
                    val content = Z.c_2.c(
                        -743710737,
                        composer,
                        AnimatedVisibilityContent(
                            itemModifierFactory,
                            product,
                            index,
                            theme,
                            isEditable,
                            onSelect,
                            loadingState,
                            onIncrement,
                            expandedState,
                            selectedIds,
                            isEnabled,
                            onBuy,
                            onDetails,
                            onDecrement,
                            priceFormatter,
                            strings,
                        ),
                    )
                    q.x_2.c(
                        visible,
                        androidx.compose.ui.Modifier,
                        composable,
                        animated,
                        null,
                        content,
                        composer,
                        197040,
                        0x10
                    )
                    composer.D()
                    composer.D()
                } else {
                    composer.D()
                    composer.D()
                }

            } else {
                composer.L(-137452255)
                composer.L(826849833)
                // candidates.first throws NoSuchElementException when no candidate is unavailable,
                // so candidates must hold an unavailable product whenever this branch runs.
                // Example: candidates [A available, B unavailable, C unavailable] give the title
                // only on B's row, while C gets just the card.
                val nearest = candidates.first { !it.isAvailable }
                val alternativeId = nearest.id
                val targetId = product.id
                // Заголовок выводится только перед первым недоступным товаром
                if (targetId == alternativeId) {
                    y.s0_2.a(
                        composer,
                        androidx.compose.foundation.layout.f_2.c(androidx.compose.ui.Modifier, 20f)
                    )
                    val titleModifier = androidx.compose.foundation.layout.e_2.h(
                        androidx.compose.ui.Modifier,
                        16f,
                        0.0f,
                        2
                    )

                    val titleText = H0.e_2.b(2131951763, composer)
                    // Both theme lookups throw when LocalTypography or LocalCustomColors has no
                    // value, so this row needs an enclosing theme that provides them.
                    val typography = composer.x(LocalTypography) as AppTypography?
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    val textStyle = typography.styles.sectionTitle
                    val colors = composer.x(LocalCustomColors) as CustomColors?
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    // The title uses the sectionTitle style and the primary text color, on the
                    // plain Modifier with 16f rather than on the row's modifier.
                    P.N4_2.b(
                        titleText,
                        titleModifier,
                        colors.text.primary,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        composer,
                        0x30,
                        0,
                        65528
                    )
                }
                // Closes the inner group on both outcomes of the title check, so composer.L and
                // composer.D stay paired whether or not the title is drawn.
                composer.D()

                // Every unavailable row, first or not, gets this 20f element and a card.
                y.s0_2.a(
                    composer,
                    androidx.compose.foundation.layout.f_2.c(androidx.compose.ui.Modifier, 20f)
                )

                val cardModifier = androidx.compose.foundation.layout.e_2.h(modifier, 16f, 0.0f, 2)
                // The label is the row index as text, not the product id: index 4 gives "4".
                val label = PositionData(index.toString())
                // The selected flag is true when selectedIds holds this product's id. onSelect is
                // paired with this product in PromoSelectLambda.
                ProductCard(
                    cardModifier,
                    product,
                    label,
                    selectedIds.contains(targetId),
                    onIncrement,
                    PromoSelectLambda(
                        onSelect,
                        product
                    ),
                    onDecrement,
                    composer,
                    3520,
                )

                composer.D()
                composer.D()
            }


        } else {
            composer.w()
        }
    }
}
