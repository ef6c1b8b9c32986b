/*
 * Composes an order summary sheet for two days of products and gifts. invoke emits one layout node
 * whose modifier starts from the secondary background colour and shape, adds spacing values, and
 * then places a single A.e_2.a child inside. That child gets a pointer handler holding the focus
 * manager and an OrderSummaryListContent built from the four lists in constructor order. The node
 * steps follow a fixed sequence: start, create or reuse, set policy, locals, key hash and
 * modifier, compose the child, then end.
 */
package app.cart

import app.theme.background
import unnamed.ComposeNodeHelper
import app.auth.login.TapToDismissHandler as OrderSummaryPointerHandler
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.LocalCustomColors
import cart.Cart
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.j
import androidx.compose.ui.focus.FocusManager
import androidx.compose.foundation.layout.ColumnScope

class OrderSummarySheet(
    val sheetScope: FocusManager,
    val firstDayItems: List<Cart.Product>,
    val firstDayGift: List<Cart.Gift>,
    val secondDayItems: List<Cart.Product>,
    val secondDayGift: List<Cart.Gift>
) : Lambda<Unit>(4), Function4<ColumnScope, Unit, Composer, Int, Unit> {

    override fun invoke(
        scope: ColumnScope,
        state: Unit,
        composer: Composer,
        flags: Int
    ) {
        // The group is skipped only when the flags masked by 0x281 equal 128 and the composer is
        // skipping.
        if ((flags and 0x281) == 128 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // Throws if the custom theme provides no colours, before any node is started.
            val colors = composer.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val background = colors.background
            val shape = app.graphics2.U_2.a
            // The background is applied first; two further steps add 24 and then the 16 spacing.
            val boxModifier = androidx.compose.foundation.layout.e_2.h(
                androidx.compose.foundation.a_2.b(modifier, background.secondary, shape),
                0.0f,
                24f,
                1
            )
            val spacing = 16f
            val columnModifier = androidx.compose.foundation.layout.e_2.h(boxModifier, spacing, 0.0f, 2)
            val measurePolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, composer, 0)

            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val contentMod = androidx.compose.ui.c_2.c(composer, columnModifier)
            val nodeFactory = C0.g_2.a_2.b_5
            // A missing applier aborts before any node is started, leaving no node to close.
            if (composer.applier == null) {
                m9.b_2.d()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            androidx.compose.runtime.q1_2.a(composer, measurePolicy, C0.g_2.a_2.g_4)
            androidx.compose.runtime.q1_2.a(composer, localMap, C0.g_2.a_2.f_4)
            val setKeyHash = C0.g_2.a_2.j
            // The key hash is written only when inserting or when the remembered value differs.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeNodeHelper.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            androidx.compose.runtime.q1_2.a(composer, contentMod, C0.g_2.a_2.d_4)

            // The child's modifier adds a pointer handler holding sheetScope and then the value 10
            // with 7, while y.b_2.g receives the 16 spacing.
            A.e_2.a(
                androidx.compose.foundation.layout.e_2.j(
                    w0.G_2.a(modifier, Unit, OrderSummaryPointerHandler(sheetScope)),
                    0.0f,
                    0.0f,
                    0.0f,
                    10f,
                    7
                ),
                null,
                null,
                y.b_2.g(spacing),
                null,
                null,
                false,
                null,
                OrderSummaryListContent(
                    firstDayItems,
                    firstDayGift,
                    secondDayItems,
                    secondDayGift
                ),
                composer,
                24576,
                494
            )
            // Balances startReusableNode; without it the node would stay open for the following
            // siblings.
            composer.endNode()
        }
    }
}
