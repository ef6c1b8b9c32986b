/*
 * Draws one icon from a drawable resource, tinted by theme, as the body of an AnimatedVisibility.
 * When isDarkTheme is true the tint is colors.icon.invert, otherwise colors.common.primary. Either
 * branch throws an Exception when LocalCustomColors has no value.
 */
package app.orders.events

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.LocalCustomColors
import k0.p_2 as TintColorFilter
import s.U_2 as IconComposable
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import resources.DrawableResources
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.D
import androidx.compose.runtime.L
import androidx.compose.runtime.x

/**
 * A Content function for [AnimatedVisibility] that displays a [IconComposable].
 */
class AnimatedIconContent(
    val isDarkTheme: Boolean,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
  override fun invoke(visibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
    val modifier = Modifier
    val id = DrawableResources.painter(2131231326, composer, 0)
    val circlesBackgroundColor: androidx.compose.ui.graphics.Color
    if (isDarkTheme) {
      composer.L(-494018571)
      val colors = composer.x(LocalCustomColors)
      if (colors === null) {
        throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
      }
      circlesBackgroundColor = colors.icon.invert
      composer.D()
    } else {
      composer.L(-493919278)
      val colors = composer.x(LocalCustomColors)
      if (colors === null) {
        throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
      }
      circlesBackgroundColor = colors.common.primary
      composer.D()
    }
    // The chosen color reaches IconComposable.a only wrapped in TintColorFilter(5, ...), alongside
    // the painter and the bare Modifier; ToolbarVisibilityContent supplies isDarkTheme.
    IconComposable.a(
      id, null,
      modifier,
      null,
      null,
      0.0f,
      TintColorFilter(5, circlesBackgroundColor),
      composer,
      440,
      56)
  }
}
