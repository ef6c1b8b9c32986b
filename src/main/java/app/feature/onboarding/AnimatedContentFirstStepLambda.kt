/*
 * Transition spec for AnimatedContent: every content change fades the new content in while the old
 * content fades out, with default fade specs, whatever the initial and target states are.
 */
package app.feature.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

object AnimatedContentFirstStepLambda : (AnimatedContentTransitionScope<*>) -> ContentTransform {
    override fun invoke(transitionScope: AnimatedContentTransitionScope<*>): ContentTransform =
        fadeIn() togetherWith fadeOut()
}
