package app.random

import kotlin.random.Random

/** Seeded generator for sample prices and counts, so a sample comes out the same each time. */
fun createRandomPriceGenerator(seed: Int): Random = Random(seed)
