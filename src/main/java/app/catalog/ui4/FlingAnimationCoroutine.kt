/*
 * Runs a decay animation from the given velocity and passes each frame's position change to
 * onMoveValue.f. Each frame also sends the velocity to fle.currentVelocity, and the function
 * returns the velocity in effect when the decay ends or is cancelled.
 */
package app.catalog.ui4

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import u.v0_2
import A0.f

suspend fun FlingAnimationCoroutine(
    initialVelocity: Float,
    fle: SpeedTrackingFlingBehavior,
    onMoveValue: v0_2.a
): Float {
    // Speeds of 1 or less skip the animation and come back unchanged.
    if (abs(initialVelocity) > 1f) {
        var velocity = Ref.FloatRef()
        velocity.element = initialVelocity
        // Despite its name, this holds the previous frame's animated value, so each frame hands on
        // only the new delta.
        var vel = Ref.FloatRef()
        val decayState = AnimationState(
            initialValue = 0.0f,
            initialVelocity = initialVelocity
        )
        decayState.animateDecay(
            animationSpec = fle.flingDecay,
            sequentialAnimation = false,
            block = {
                val dist = value - vel.element
                val consumed = onMoveValue.f(dist)
                vel.element = value
                velocity.element = this.velocity
                fle.currentVelocity.update(this.velocity)
                // Прокрутка поглотила не всё смещение — останавливаем затухание
                if (abs(dist - consumed) > 0.5f) {
                    // Example: a delta of 15 with 10 returned differs by 5, which is above 0.5, so
                    // the decay stops and keeps that frame's velocity.
                    cancelAnimation()
                }
            }
        )
        return velocity.element
    }
    return initialVelocity
}
