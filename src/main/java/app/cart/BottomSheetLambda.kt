/*
 * Emits one layout node for a bottom sheet and fills it with children built from resource ids: a
 * top item, a heading and an annotated body text, separated by spacer calls. invoke opens a
 * reusable node, creating it when inserting and reusing it otherwise, then sets its measure
 * policy, composition locals, key hash and modifier before composing the children. It closes with
 * endNode. Text styles and colours come from LocalTypography and LocalCustomColors, which are read
 * again before each text.
 */
package app.cart

import ComposeNodeHelpers
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.ColumnScope

class BottomSheetLambda(arity: Int) : Lambda<Unit>(arity), Function4<ColumnScope, Unit, Composer, Int, Unit> {

    companion object {
        @JvmField
        val instance = BottomSheetLambda(4)
    }

    override fun invoke(
        scope: ColumnScope,
        state: Unit,
        composer: Composer,
        flags: Int
    ) {
        // Mask 0x281 keeps the bits compared with 128; only when they match and the composer is
        // skipping is the whole group skipped, otherwise the node is rebuilt.
        if ((flags and 0x281) == 128 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val spacing = 16f
            // Four values are passed with f_2.a: spacing, 40, spacing, spacing, so only the second
            // differs from the 16 used elsewhere.
            val columnModifier = androidx.compose.foundation.layout.e_2.i(
                androidx.compose.foundation.layout.f_2.a,
                spacing,
                40f,
                spacing,
                spacing
            )
            val column = y.n_2.a(y.b_2.c, d0.c_2.a_2.n, composer, 48)

            // Captured before the node starts so it can be compared with the remembered value
            // further down.
            val container = composer.compoundKeyHash
            val scopeValue = composer.currentCompositionLocalMap
            val contentMod = androidx.compose.ui.c_2.c(composer, columnModifier)
            val nodeFactory = C0.g_2.a_2.b_5
            // Without an applier, m9.b_2.d is called and an NPE is thrown before any node is
            // started, so there is nothing to close.
            if (composer.applier == null) {
                m9.b_2.d()
                throw NullPointerException()
            }
            // startReusableNode must come before createNode or useNode and is balanced by the
            // endNode at the end of this branch.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Node properties are applied in a fixed order: measure policy, then locals, then key
            // hash, then modifier.
            androidx.compose.runtime.q1_2.a(composer, column, C0.g_2.a_2.g_4)
            androidx.compose.runtime.q1_2.a(composer, scopeValue, C0.g_2.a_2.f_4)
            val setKeyHash = C0.g_2.a_2.j
            // The key hash is written only on first insertion or when the remembered value differs
            // from the current hash.
            if (composer.inserting || composer.rememberedValue() != container) {
                ComposeNodeHelpers.setCompositeKeyHash(container, composer, container, setKeyHash)
            }
            androidx.compose.runtime.q1_2.a(composer, contentMod, C0.g_2.a_2.d_4)

            s.U_2.a(H0.b_2.a(2131231313, composer, 0), null, null, null, 0.0f, null, composer, 56, 124)
            // The same y.s0_2.a call with the 16 value appears between the children and again
            // after the last one.
            y.s0_2.a(composer, androidx.compose.foundation.layout.f_2.c(modifier, spacing))

            val dark = H0.e_2.b(2131951732, composer)

            // If the theme is missing, this throws before the heading text is passed on.
            val primary = composer.consume(LocalTypography)
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")

            val titleStyle = primary.title.heading

            val customColors = composer.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")

            val textColor = customColors.text
            val titleAlign = X0.h_2(3)

            P.N4_2.b(
                dark, null, textColor.primary, 0L, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, null,
                titleStyle, composer, 0, 0, 65018
            )

            y.s0_2.a(composer, androidx.compose.foundation.layout.f_2.c(modifier, spacing))

            // Builds an annotated string holding only the resource text.
            composer.startReplaceGroup(-1845334885)
            // ranges is never filled, so resolvedRanges is created with capacity 0 and the loop
            // below runs zero times.
            val builder = StringBuilder(16)
            ArrayList<Any?>()
            val ranges = ArrayList<M0.b_2.b_3.a_2>()
            ArrayList<Any?>()
            builder.append(H0.e_2.b(2131951731, composer))
            val texts = builder.toString()
            val resolvedRanges = ArrayList<Any?>(ranges.size)
            val size = ranges.size
            // Each pending range would be closed at builder.length, the end of the built text.
            for (index in 0 until size) {
                resolvedRanges.add(ranges[index].a(builder.length))
            }
            val secondaryText = M0.b_2(texts, resolvedRanges)
            // Closes the replace group opened before the builder, before the next theme reads.
            composer.endReplaceGroup()

            val secondaryTypo = composer.consume(LocalTypography)
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")

            val captionStyle = secondaryTypo.body.regular

            val secondaryColors = composer.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")

            val secondaryColor = secondaryColors.text
            val textModifier = androidx.compose.foundation.layout.f_2.a
            val secondaryAlign = X0.h_2(5)

            // Unlike the heading, the body goes through P.N4_2.c with the annotated value and an
            // explicit modifier, passing 48 as its changed bits.
            P.N4_2.c(
                secondaryText, textModifier, secondaryColor.primary, 0L, 0L, secondaryAlign, 0L, 0, false, 0, 0,
                null, null, captionStyle, composer, 48, 130552
            )

            y.s0_2.a(composer, androidx.compose.foundation.layout.f_2.c(modifier, spacing))

            // Closes the node opened by startReusableNode; everything composed above becomes its
            // content.
            composer.endNode()
        }
    }
}
