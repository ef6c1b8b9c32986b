/*
 * Launches a one-time hint animation: after 1.5 s the card slides to -45 and springs back to 0,
 * the revealed and pressed states are toggled around each move, and then onDismiss is invoked.
 * Nothing happens when either swiping or deleting is disabled.
 */
package app.cart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import app.categoryinfo.ScreenActionRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun SwipeableCartCardEffect(scope: CoroutineScope, swipeEnabled: Boolean, deleteEnabled: Boolean, onSwipeChanged: (Boolean) -> Unit, offsetAnimatable: Animatable<Float, AnimationVector1D>, onDismiss: ScreenActionRef, revealedState: MutableState<Boolean>, pressedState: MutableState<Boolean>) = scope.launch {
    if (!swipeEnabled || !deleteEnabled) return@launch
    // If the scope is cancelled during this delay or either animation, the remaining steps,
    // including the state resets and onDismiss, do not run.
    delay(1500L)
    revealedState.value = true
    onSwipeChanged(true)
    // A damping ratio of 1 stops the card at -45 without overshoot.
    offsetAnimatable.animateTo(targetValue = -45f, animationSpec = spring(dampingRatio = 1f, stiffness = 700f))
    onSwipeChanged(false)
    pressedState.value = true
    // A damping ratio of 0.45 makes the card bounce past 0 before it settles.
    offsetAnimatable.animateTo(targetValue = 0f, animationSpec = spring(dampingRatio = 0.45f, stiffness = 700f))
    pressedState.value = false
    revealedState.value = false
    onDismiss.invoke()
}
