/*
 * Shows an AppIconButton labelled with a string resource, with content passed as its second
 * argument and status-bar padding turned off.
 */
package app.orders.events

import androidx.compose.runtime.Composer
import app.toolbar.AppIconButton
import bridge.runComposable
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import resources.StringResources
import androidx.compose.animation.AnimatedVisibilityScope

/**
 * A Content function for [AnimatedVisibility] that displays an [AppIconButton].
 */
class AnimatedTitleContent(
    val content: ResumeFunction,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
  override fun invoke(
    scope: AnimatedVisibilityScope,
    composer: Composer,
    changed: Int,
  ) {
    val iconContentDescription = StringResources.string(2131951819, composer)
    // Built from 16f, 0f, 16f and 16f on each invoke and passed as the button's padding.
    val contentPadding = androidx.compose.foundation.layout.e_2.b(
        16f,
        0.0f,
        16f,
        16f, 2)
    composer.runComposable {
      AppIconButton(
          iconContentDescription,
          content,
          applyStatusBarsPadding = false,
          padding = contentPadding)
    }
  }
}
