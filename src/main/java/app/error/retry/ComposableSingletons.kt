/*
 * Holds three shared composable bodies, each wrapped once by Z.b_2 with its own fixed key and kept
 * in a field: a 16f spacer, a 12f spacer and a centered notice text. Each body reads the composer
 * and the change flags from its arguments. When the flag test matches and composer.r() returns
 * true, it calls only composer.w(); otherwise it emits its content. The notice text needs both
 * LocalTypography and LocalCustomColors supplied, or it throws.
 */
package app.error.retry

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.h_2
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import kotlin.jvm.internal.Lambda
import layout.SpacerComponents
import resources.StringResources
import X0.h_2 as TextAlignValue
import material.AppText
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j
import kotlin.jvm.functions.Function3

object ComposableSingletons {
    @JvmField
    val spacer16 = Z.b_2(1188202410, Spacer16Item.INSTANCE, false)

    @JvmField
    val spacer12 = Z.b_2(-683552312, Spacer12Item.INSTANCE, false)

    @JvmField
    val noticeText = Z.b_2(-975019383, NoticeTextItem.INSTANCE, false)

    class Spacer16Item(arity: Int) : Lambda<Any?>(arity), Function3<Any?, Any?, Any?, Any?> {

        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
            val composer = p2 as h_2
            val changed = (p3 as Number).toInt()
            // p1 is ignored, and only bits 0x51 of the flags are tested; changed 16 gives 16 and
            // reaches the r() check, while 17 gives 17 and always emits the spacer.
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.w()
            } else {
                SpacerComponents.spacer(composer, f_2.o(androidx.compose.ui.Modifier, 16f))
            }
            return Unit
        }

        companion object {
            @JvmField
            val INSTANCE = Spacer16Item(3)
        }
    }

    class Spacer12Item(arity: Int) : Lambda<Any?>(arity), Function3<Any?, Any?, Any?, Any?> {

        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
            val composer = p2 as h_2
            val changed = (p3 as Number).toInt()
            // Same test as Spacer16Item; only the 12f size differs.
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.w()
            } else {
                SpacerComponents.spacer(composer, f_2.o(androidx.compose.ui.Modifier, 12f))
            }
            return Unit
        }

        companion object {
            @JvmField
            val INSTANCE = Spacer12Item(3)
        }
    }

    class NoticeTextItem(arity: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

        override fun invoke(p1: Any?, p2: Any?): Any? {
            val composer = p1 as h_2
            // This two-argument body takes the flags from p2 and tests mask 0xb against 2: flags 2
            // give 2 and reach the r() check, while flags 3 give 3 and always emit the text.
            if (((p2 as Number).toInt() and 0xb) == 2 && composer.r()) {
                composer.w()
            } else {
                val widthModifier = f_2.q(f_2.a)
                val spacing = 16f
                val padded = androidx.compose.foundation.layout.e_2.j(widthModifier, spacing, 0.0f, spacing, 24f, 2)
                val text = StringResources.string(2131952578, composer)
                // A null from composer.x for the typography or the colors local stops composition
                // with an Exception naming the missing theme.
                val typography = composer.x(LocalTypography) as AppTypography?
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                val style = typography.heading.medium
                val colors = composer.x(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                val textColors = colors.text
                val centered = TextAlignValue(3)
                AppText.text(text, padded, textColors.primary, 0L, null, 0L, null, centered, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65016)
            }
            return Unit
        }

        companion object {
            @JvmField
            val INSTANCE = NoticeTextItem(2)
        }
    }
}
