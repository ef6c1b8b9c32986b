/*
 * Fills a toolbar box with the animated header. AnimatedHeaderContent is built from the captured
 * values, kept through rememberLambda with a fixed key, and passed with isLoading to b_2.a. The
 * same changed-and-81 skip check as the other toolbar bodies applies.
 */
package app.orders.events

import androidx.compose.runtime.Composer
import androidx.compose.runtime.m1_2
import catalog2.UserProfile
import composition.rememberLambda
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class ToolbarHeaderContent(
    val isLoading: Boolean,
    val isPlatinum: Boolean,
    val headerState: RetryFunction,
    val info: UserProfile?,
    val onClick: HelpFunction,
    val alpha: m1_2<Float>,
) : Lambda<Unit>(3), Function3<BoxScope, Composer, Int, Unit> {
  override fun invoke(
    scope: BoxScope,
    composer: Composer,
    changed: Int,
  ) {
    if ((changed and 81) == 16 && composer.r()) {
      composer.w()
    } else {
      // isLoading is the first argument, next to an empty string label. AnimatedHeaderContent
      // receives isPlatinum as useCustomColors and onClick as onInfoClick.
      val targetState = isLoading
      val composeComposable =
          rememberLambda(328418335,
              composer,
              AnimatedHeaderContent(isPlatinum, headerState, info, onClick, alpha))
      androidx.compose.animation.b_2.a(
          targetState,
          null,
          null,
          null,
          "",
          null,
          composeComposable,
          composer,
          1597440,
          46)
    }
  }
}
