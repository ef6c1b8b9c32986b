package app.random

import randomness.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomProvider : RandomBase {
    constructor() : super(0)

    constructor(ignored: Int) : super(0)

    /**
     * Returns the calling thread's generator, so it should not be shared across threads.
     */
    override val random: Random
        get() = ThreadLocalRandom.current()

    // Values start at the lower bound, inclusive, and stop before the upper bound.
    override fun nextInt(from: Int, until: Int): Int {
        // Throws IllegalArgumentException when until is not greater than from.
        return ThreadLocalRandom.current().nextInt(from, until)
    }
}
