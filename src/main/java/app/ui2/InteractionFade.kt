package app.ui2
import a1.a
import androidx.compose.foundation.interaction.Interaction

/**
 * Animates a value in response to interactions.
 */
class InteractionFade(
    var defaultAlpha: Float,
    var pressedAlpha: Float,
    var focusedAlpha: Float,
    var disabledAlpha: Float
) {
    /**
     * Starts at defaultAlpha, so the initial value ignores the other three alphas until an
     * interaction arrives.
     */
    val animatable = r.b_2<a1.g_2, r.m_2>(a1.g_2(defaultAlpha), r.u0_2.c_4, null, 12)

    var previousInteraction: Interaction? = null
    var currentInteraction: Interaction? = null

    /**
     * Animates towards the value for [interaction].
     *
     * @param interaction the interaction determining the next value to animate to.
     */
    suspend fun onInteraction(interaction: Interaction) {
        // Set before animating so a later animateToCurrent targets this interaction even if this
        // animation is cancelled.
        currentInteraction = interaction
        val targetAlpha = targetAlpha(interaction)
        try {
            // The animation is skipped when the current value already equals the target.
            if (!a1.g_2.a(((animatable.e as androidx.compose.runtime.c1_2<*>).value as a1.g_2).a, targetAlpha)) {
                L.N_2.a(animatable, targetAlpha, previousInteraction, interaction)
            }
        } finally {
            // Runs even when the animation throws or is cancelled, so previousInteraction always
            // tracks the last interaction seen.
            previousInteraction = interaction
        }
    }

    /**
     * Animates to the value for the current interaction, then records it as the previous one.
     * Does nothing when the value is already reached.
     */
    suspend fun animateToCurrent() {
        val targetAlpha = targetAlpha(currentInteraction)
        if (a1.g_2.a(((animatable.e as androidx.compose.runtime.c1_2<*>).value as a1.g_2).a, targetAlpha)) {
            return
        }
        try {
            animatable.e(a1.g_2(targetAlpha))
        } finally {
            previousInteraction = currentInteraction
        }
    }

    /**
     * Pressed, focused and disabled types map to their own alpha; null and every other type map to
     * defaultAlpha.
     */
    private fun targetAlpha(interaction: Interaction?): Float = when (interaction) {
        is w.k_2.b_2 -> pressedAlpha
        is w.f_2 -> focusedAlpha
        is w.b_2 -> disabledAlpha
        else -> defaultAlpha
    }
}
