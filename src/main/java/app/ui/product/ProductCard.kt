/*
 * Emits a product card into the given composer: a row holding the image for imageUrl and a column
 * with the optional description, the name, the price and, when oldPrice is set, the old price with
 * a modifier built from a ShadowDrawer. Both layout nodes are built by the same steps: q, then t
 * or A, then the q1_2.a setters and a conditional key-hash update. They are closed in reverse
 * order by the two T(true) calls. Whichever branch runs, the arguments are then stored in a
 * ProductCardContent on the object V() returns.
 */
package app.ui.product

import I4.r_2
import P.N4_2
import androidx.compose.runtime.q1_2
import kotlin.jvm.internal.Intrinsics
import pricing.Price
import theme.CustomThemeValues
import y.m0_2
import androidx.compose.runtime.A
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.i
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w

object ProductCard {
    fun showProductCard(
        modifier: androidx.compose.ui.e_2,
        imageUrl: String,
        name: String,
        description: String?,
        price: Price,
        oldPrice: Price?,
        composer: androidx.compose.runtime.h_2,
        changed: Int
    ) {
        val composerImpl = composer.o(-1609537953)
        // Each argument checked with K adds one of two bits, the higher one when K returns true,
        // and modifier has no such check. With changed = 0 and every K false, flags = 16 + 128 +
        // 1024 + 8192 + 65536 = 74896.
        val flags =
            changed or (if (composerImpl.K(imageUrl)) 32 else 16) or (if (composerImpl.K(name)) 256 else 128) or (if (composerImpl.K(
                    description
                )
            ) 2048 else 1024) or (if (composerImpl.K(price)) 16384 else 8192) or (if (composerImpl.K(oldPrice)) 131072 else 65536)
        // The body is skipped, leaving only w(), when flags masked with 0x5b6db equals 74898 and
        // r() returns true. 74898 is the all-false total plus 2, and no K term sets that 2, so it
        // can only come from changed. A true K(name) swaps 128 for 256, the mask then gives 74770,
        // and the body runs.
        if (flags and 0x5b6db != 74898 || !composerImpl.r()) {
            // Read before the row opens and used only for the old price line color.
            val textColors = CustomThemeValues.colors(composerImpl).text
            val rowPolicy = m0_2.a(y.b_2.a, d0.c_2.a_2.j, composerImpl, 0)
            val rowKeyHash = composerImpl.P
            val rowLocalMap = composerImpl.P()
            val rowModifier = androidx.compose.ui.c_2.c(composerImpl, modifier)
            val nodeFactory = C0.g_2.a_2.b_5
            // The row node starts here: t(nodeFactory) when O is true, A() otherwise, then policy,
            // local map, key hash and modifier in this order; its closing T(true) is the last one
            // in the body.
            composerImpl.q()
            if (composerImpl.O) {
                composerImpl.t(nodeFactory)
            } else {
                composerImpl.A()
            }
            val setMeasurePolicy = C0.g_2.a_2.g_4
            q1_2.a(composerImpl, rowPolicy, setMeasurePolicy)
            val setLocalMap = C0.g_2.a_2.f_4
            q1_2.a(composerImpl, rowLocalMap, setLocalMap)
            val setKeyHash = C0.g_2.a_2.j
            // The helper runs when O is true or f() differs from rowKeyHash, so an unchanged hash
            // is not written again.
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.f(), rowKeyHash)) {
                unnamed.LayoutHelpers.updateCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            val setModifier = C0.g_2.a_2.d_4
            q1_2.a(composerImpl, rowModifier, setModifier)
            val emptyModifier = androidx.compose.ui.Modifier
            // flags shr 3 and 0xe moves imageUrl's 16 or 32 bit down to 2 or 4; with K(imageUrl)
            // true the next-to-last argument is 4 or 0x1801b0 = 1573300.
            r_2.a(
                imageUrl,
                null,
                androidx.compose.foundation.layout.f_2.k(emptyModifier, 100f),
                A0.m_2.a_2.a,
                null,
                composerImpl,
                flags shr 3 and 0xe or 0x1801b0,
                952
            )
            val gap = 16f
            y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.o(emptyModifier, gap))
            val columnPolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, composerImpl, 0)
            val columnKeyHash = composerImpl.P
            val columnLocalMap = composerImpl.P()
            val columnModifier = androidx.compose.ui.c_2.c(composerImpl, emptyModifier)
            composerImpl.q()
            if (composerImpl.O) {
                composerImpl.t(nodeFactory)
            } else {
                composerImpl.A()
            }
            q1_2.a(composerImpl, columnPolicy, setMeasurePolicy)
            q1_2.a(composerImpl, columnLocalMap, setLocalMap)
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.f(), columnKeyHash)) {
                unnamed.LayoutHelpers.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            q1_2.a(composerImpl, columnModifier, setModifier)
            // Closed by the T(false) after the if, so the group pair is emitted whether or not
            // description is null.
            composerImpl.L(-843865306)
            if (description != null) {
                val fillWidth = androidx.compose.foundation.layout.f_2.a
                val descriptionColors = CustomThemeValues.colors(composerImpl).text
                val descriptionStyle = CustomThemeValues.typography(composerImpl).body.light
                // flags shr 9 and 0xe brings description's 1024 or 2048 bit down to 2 or 4, then
                // 0x30 is added; K(description) false gives 2 or 0x30 = 50.
                N4_2.b(
                    description,
                    fillWidth,
                    descriptionColors.primary,
                    0L,
                    null,
                    0L,
                    null,
                    X0.h_2(5),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    descriptionStyle,
                    composerImpl,
                    flags shr 9 and 0xe or 0x30,
                    0,
                    65016
                )
                // This spacer sits inside the null check, so without a description the name is the
                // column's first item.
                y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.c(emptyModifier, 4f))
            }
            composerImpl.T(false)
            val nameColors = CustomThemeValues.colors(composerImpl).text
            val nameStyle = CustomThemeValues.typography(composerImpl).title.semiBold
            // flags shr 6 and 0xe maps name's 128 or 256 bit to 2 or 4.
            N4_2.b(
                name,
                null,
                nameColors.primary,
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
                nameStyle,
                composerImpl,
                flags shr 6 and 0xe,
                0,
                65530
            )
            y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.c(emptyModifier, gap))
            // The shown text is whatever Price.toString returns, and this call passes 0 where the
            // other texts pass shifted flags.
            val priceText = price.toString()
            val priceColors = CustomThemeValues.colors(composerImpl).text
            val priceStyle = CustomThemeValues.typography(composerImpl).body.regular
            N4_2.b(
                priceText,
                null,
                priceColors.primary,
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
                priceStyle,
                composerImpl,
                0,
                0,
                65530
            )
            // Opened before the null check and closed by the T(false) after it, so the group
            // exists even when oldPrice is null.
            composerImpl.L(-843837844)
            if (oldPrice != null) {
                composerImpl.L(-843835118)
                val lineColor = textColors.secondary
                val colorChanged = composerImpl.i(lineColor)
                var drawLine = composerImpl.f()
                // A new ShadowDrawer is built and stored with E only when i(lineColor) is true or
                // f() returns androidx.compose.runtime.Composer.Empty. Otherwise the instance from f() is reused, so the drawing
                // object stays the same while the color does.
                if (colorChanged || drawLine == androidx.compose.runtime.Composer.Empty) {
                    drawLine = ShadowDrawer(lineColor)
                    composerImpl.E(drawLine)
                }
                @Suppress("UNCHECKED_CAST")
                val function = drawLine as Function1<m0.d_2, Unit>
                composerImpl.T(false)
                val strikeModifier = androidx.compose.ui.draw.a_2.a(emptyModifier, function)
                val oldPriceText = oldPrice.toString()
                val oldPriceColors = CustomThemeValues.colors(composerImpl).text
                val oldPriceStyle = CustomThemeValues.typography(composerImpl).caption.regular
                // Differs from the price text by its modifier, the secondary color, X0.i_2.d, the
                // caption style and the fixed flag 100663296.
                N4_2.b(
                    oldPriceText,
                    strikeModifier,
                    oldPriceColors.secondary,
                    0L,
                    null,
                    0L,
                    X0.i_2.d,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    oldPriceStyle,
                    composerImpl,
                    100663296,
                    0,
                    65272
                )
            }
            composerImpl.T(false)
            composerImpl.T(true)
            composerImpl.T(true)
        } else {
            composerImpl.w()
        }
        // When V() returns null nothing is stored; otherwise its d field gets a ProductCardContent
        // with the same arguments.
        val restartScope = composerImpl.V()
        if (restartScope != null) {
            restartScope.d = ProductCardContent(modifier, imageUrl, name, description, price, oldPrice, changed)
        }
    }
}
