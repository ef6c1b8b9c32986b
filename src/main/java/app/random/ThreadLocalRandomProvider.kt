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

    // The lower bound is not used; values always start at zero.
    override fun nextInt(from: Int, until: Int): Int {
        // Throws IllegalArgumentException when until is zero or negative.
        return ThreadLocalRandom.current().nextInt(0, until)
    }
}
