/*
 * Reads the Loadable held in topProducts, takes the first Banner of its data list and, when that
 * banner has a title, draws a RunningLine with the banner's text and background colors, its plate
 * flag and the theme's title style. A click on the line runs BannerClickAction with that banner
 * and the ShopActions.
 */
package app.cart

import android.graphics.Color
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.theme.AppTypography
import app.theme.LocalTypography
import app.ui.line.LineDirection
import app.ui.line.RunningLine
import app.ui.utils.Loadable
import app.ui.utils.isTrue
import cart.main.ShopActions
import catalog2.Banner
import a1.a
import androidx.compose.runtime.D
import androidx.compose.runtime.L

/**
 * Первый элемент списка: бегущая строка из первого баннера, если у него есть текст.
 */
public class FirstItemContent(
  private val topProducts: MutableState<*>,
  private val onClick: ShopActions,
) : Function3<A.f_2, Composer, Int, Unit> {
  override fun invoke(
    `$receiver`: A.f_2,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    if ((`$changed` and 0x51) == 16 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
      return
    }
    // The casts throw if the state does not hold a Loadable or its data is not a List; null data
    // is allowed and leads to no banner.
    val top = (topProducts.value as Loadable<*>).data as List<*>?
    val banner = if (top != null) {
      // An empty list gives null through firstOrNull, so nothing is drawn.
      top.firstOrNull() as Banner?
    } else {
      null
    }
    `$composer`.L(-396790354)
    if (banner?.title != null) {
      val base: Modifier = Modifier
      val heightModifier = androidx.compose.foundation.layout.f_2.e(androidx.compose.foundation.layout.f_2.a, 48f, 0f, 2)
      val padding = 8f
      val clickableModifier = androidx.compose.foundation.b_2.c(
         androidx.compose.foundation.layout.e_2.h(heightModifier, 0f, padding, 1),
         false,
         null,
         BannerClickAction(banner, onClick),
         7,
      )
      val title = banner.title ?: ""
      val lineTextColor = banner.lineTextColor
      // A color string that is null or empty falls back to k0.y_2.c; a non-empty string that
      // Color.parseColor cannot read makes it throw IllegalArgumentException.
      val textColor = if (lineTextColor != null && lineTextColor.isNotEmpty()) {
        app.graphics2.A_2.b(Color.parseColor(lineTextColor))
      } else {
        k0.y_2.c
      }
      val lineBackgroundColor = banner.lineBackgroundColor
      // Same rule as the text color, with k0.y_2.b as the fallback for a null or empty background
      // string.
      val lineBackground = if (lineBackgroundColor != null && lineBackgroundColor.isNotEmpty()) {
        app.graphics2.A_2.b(Color.parseColor(lineBackgroundColor))
      } else {
        k0.y_2.b
      }
      val isPlates = isTrue(banner.isPlates)
      val lineHeight = 60f
      val direction = LineDirection.Right
      val contentPadding = androidx.compose.foundation.layout.e_2.g(base, padding, padding)
      val type = `$composer`.consume(LocalTypography) as AppTypography?
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
      RunningLine(
         clickableModifier,
         title,
         textColor,
         lineBackground,
         isPlates,
         contentPadding,
         type.typography.title,
         lineHeight,
         a1.g_2(100),
         `$composer`,
         907739136,
      )
    }
    `$composer`.D()
  }
}
