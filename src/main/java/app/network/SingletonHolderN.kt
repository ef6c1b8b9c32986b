package app.network

import Ji.k_2

/**
 * Stateless object; every reference yields the same single instance.
 */
object SingletonHolderN : k_2
