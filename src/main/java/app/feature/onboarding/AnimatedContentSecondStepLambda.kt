/*
 * Transition spec for AnimatedContent: the new content fades in together with the old content
 * fading out, on default fade specs, for any pair of states.
 */
package app.feature.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

object AnimatedContentSecondStepLambda : (AnimatedContentTransitionScope<*>) -> ContentTransform {
    override fun invoke(transitionScope: AnimatedContentTransitionScope<*>): ContentTransform =
        fadeIn() togetherWith fadeOut()

}
