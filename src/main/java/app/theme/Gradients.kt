package app.theme

import app.graphics2.L_2

/**
 * Equality and hashing depend on how L_2 defines equals for each gradient.
 */
data class Gradients (
    val gold: L_2,
    val goldCard: L_2,
    val platinum : L_2,
    val silver : L_2,
    val linearButton : L_2
)
{
    /** The gradients of the loyalty cards of the Gold tier and of the Black tier. */
    val primary: L_2 get() = gold
    val secondary: L_2 get() = silver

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
