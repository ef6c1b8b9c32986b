/*
 * Implements two composable lambdas in one class, and kind picks which one runs. Kind 0 maps a
 * CustomColors palette and an AppTypography onto BrushParams and ColorScheme, then renders its
 * content lambda through SurfaceHost.render. Kind 1 forwards two strings and a modifier to
 * DetailRow. The public constructors fix kind and the meaning of first, second and payload, and
 * invoke casts those fields back accordingly, so a field filled for one kind cannot be read as the
 * other.
 */
package app.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.e_2
import app.graphics2.ComposeColor
import app.theme.AppTypography
import app.theme.CustomColors
import Z.ComposableLambda
import app.products.DetailRow
import kotlin.jvm.internal.Lambda
import material.BrushParams
import material.ColorScheme
import material.SurfaceHost
import recompose.ChangedFlags
import androidx.compose.runtime.r
import androidx.compose.runtime.w

// kind 0 renders the themed content, kind 1 renders a detail row.
class ThemeContentLambda private constructor(
    val kind: Int,
    val first: Any,
    val second: Any,
    val payload: Any,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * ThemeWrapper uses this constructor. first holds the palette, second holds the typography,
     * and payload holds the content that is rendered inside the surface.
     */
    constructor(colors: CustomColors, typography: AppTypography, content: ComposableLambda) : this(
        0,
        colors,
        typography,
        content
    )

    // The changed flags are not stored; invoke computes its own.
    constructor(font: String, color: String, modifier: e_2, changed: Int) : this(
        1,
        font,
        color,
        modifier
    )

    /**
     * p1 must be a Composer and p2 must be a Number in both branches; any other type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        when (this.kind) {
            0 -> {
                // p2 carries the changed flags. Rendering is skipped only when the flags masked
                // with 11 equal 2 and composer.r() is true. For example, flags 3 give 3 and always
                // render, while flags 2 skip only if r() holds.
                if ((p2 as Number).toInt() and 11 != 2 || !composer.r()) {
                    val colors = this.first as CustomColors
                    val common = colors.common
                    val text = colors.text
                    val button = colors.button
                    val main = ComposeColor.black
                    // The primary and error slots pair with inverted text, the surfaces use the
                    // background with primary text, and the last seven slots are all black.
                    val m = BrushParams(
                        common.primary,
                        text.invert,
                        common.primary,
                        text.invert,
                        common.invert,
                        common.background,
                        text.primary,
                        common.background,
                        text.primary,
                        common.background,
                        text.primary,
                        common.background,
                        text.primary,
                        common.background,
                        text.primary,
                        common.background,
                        text.primary,
                        common.background,
                        text.primary,
                        common.background,
                        common.invert,
                        text.primary,
                        common.negative,
                        text.invert,
                        common.negative,
                        text.invert,
                        button.stroke,
                        button.stroke,
                        common.background,
                        main,
                        main,
                        main,
                        main,
                        main,
                        main,
                        main
                    )
                    val typography = this.second as AppTypography
                    val title = typography.title
                    val reg = title.large
                    val regular = typography.body.regular
                    val h4 = title.medium
                    val regular2 = typography.caption.regular
                    val h5 = title.small
                    // The text slots take the large title once, the medium title twice and the
                    // small title three times, then body regular three times and caption regular
                    // three times. The trailing 7 is passed as is, and the stored content lambda
                    // is rendered inside the surface with changed flags 0.
                    SurfaceHost.render(
                        m, null,
                        ColorScheme(
                            reg,
                            h4,
                            h4,
                            h5,
                            h5,
                            h5,
                            regular,
                            regular,
                            regular,
                            regular2,
                            regular2,
                            regular2,
                            7
                        ), this.payload as ComposableLambda, composer, 0
                    )
                } else {
                    // This path returns without reading any of the stored fields.
                    composer.w()
                    return
                }
            }

            else -> {
                (p2 as Number).toInt()
                // first becomes the row's first string, second its second string and payload its
                // modifier.
                DetailRow(
                    this.first as String,
                    this.second as String,
                    this.payload as e_2,
                    composer,
                    ChangedFlags.updateChangedFlags(385)
                )
            }
        }
    }
}
