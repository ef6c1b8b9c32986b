/*
 * Fills a toolbar box with one of two bodies chosen by isCompact. Compact mode shows a
 * ClickableIconButton tinted with icon.invert that calls onBackClick. Otherwise the name of the
 * City is shown as caption text in text.primary, clickable through onTitleClick. LocalCustomColors
 * is required on both paths and LocalTypography on the wide one, and a missing value throws an
 * Exception.
 */
package app.orders.events

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.banner2.ClickableIconButton
import bridge.runComposable
import catalog2.City
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.BoxScope
import material.AppText
import androidx.compose.runtime.D
import androidx.compose.runtime.L
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x

class AppOverlayToolbarContent(
    val isCompact: Boolean,
    val onBackClick: ResumeFunction,
    val service: City,
    val onTitleClick: AccountFunction,
) : Lambda<Unit>(3), Function3<BoxScope, Composer, Int, Unit> {
  override fun invoke(
    scope: BoxScope,
    composer: Composer,
    changed: Int,
  ) {
    // When the changed bits masked with 81 equal 16 and composer.r() is true, only composer.w()
    // runs and nothing is drawn. For example, changed 18 gives 18 and 81 = 16 and skips, while 17
    // gives 17 and draws.
    if ((changed and 81) == 16 && composer.r()) {
      composer.w()
    } else {
      if (isCompact) {
        composer.L(-1343853771)
        val colors = composer.x(LocalCustomColors)
        if (colors === null) {
          throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        composer.runComposable {
          ClickableIconButton(2131231370, color = colors.icon.invert, onClick = onBackClick)
        }
        composer.D()
      } else {
        composer.L(-1343587326)
        val shortName = service.name
        val colors = composer.x(LocalCustomColors)
        if (colors === null) {
          throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        val textColors = colors.text
        val typography = composer.x(LocalTypography)
        if (typography === null) {
          throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        }
        val textStyle = typography.caption.regular
        // The clickable modifier from b_2.c is wrapped first by e_2.f with 4f and then by f_2.p
        // with 0f and 90f, in that order.
        AppText(
          shortName,
          androidx.compose.foundation.layout.f_2.p(
            androidx.compose.foundation.layout.e_2.f(
              androidx.compose.foundation.b_2.c(
                Modifier,
                false,
                null,
                onTitleClick,
                7),
              4f),
            0.0f,
            90f,
            1),
          textColors.primary,
          0L,
          null,
          0L,
          null,
          null,
          0L,
          2,
          false,
          1,
          0,
          null,
          textStyle,
          composer,
          0,
          3120,
          55288)
        composer.D()
      }
    }
  }
}
