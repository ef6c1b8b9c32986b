package app.theme

import androidx.compose.ui.graphics.Brush

/**
 * Equality and hashing depend on how Brush defines equals for each gradient.
 */
data class Gradients (
    val gold: Brush,
    val goldCard: Brush,
    val platinum : Brush,
    val silver : Brush,
    val linearButton : Brush
)
{
    /** The gradients of the loyalty cards of the Gold tier and of the Black tier. */
    val primary: Brush get() = gold
    val secondary: Brush get() = silver

    /**
     * Written by hand, so each new gradient must be added here too.
     */
    override fun toString(): String =
        "Gradient(" +
                "gold=$gold, " +
                "goldCard=$goldCard, " +
                "platinum=$platinum, " +
                "silver=$silver, " +
                "linearButton=$linearButton)"
}
