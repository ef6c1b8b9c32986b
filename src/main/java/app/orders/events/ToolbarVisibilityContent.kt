/*
 * Fills a toolbar box with AnimatedVisibility around AnimatedIconContent, which is remembered with
 * a fixed key and given isDarkTheme.
 */
package app.orders.events

import androidx.compose.runtime.Composer
import Z.c_2.c as rememberLambda
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.BoxScope
import q.x_2.c as AnimatedVisibility
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class ToolbarVisibilityContent(
    val isLoading: Boolean,
    val isReady: Boolean,
    val isDarkTheme: Boolean,
) : Lambda<Unit>(3), Function3<BoxScope, Composer, Int, Unit> {
  override fun invoke(
    scope: BoxScope,
    composer: Composer,
    changed: Int,
  ) {
    if ((changed and 81) == 16 && composer.r()) {
      composer.w()
    } else {
      // The icon is visible unless loading and not ready: isLoading true with isReady false hides
      // it, and any other pair shows it.
      AnimatedVisibility(
          !isLoading || isReady,
          null,
          androidx.compose.animation.e_2.e(null, 3),
          null,
          null,
          rememberLambda(-566879979, composer, AnimatedIconContent(isDarkTheme)),
          composer,
          196992,
          26)
    }
  }
}
