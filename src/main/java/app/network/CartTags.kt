package app.network

import me.brabebex.replica.common.ReplicaTag

/** Every cart replica. */
object CartTag : ReplicaTag

/** The full cart (as the cart screen shows it). */
object FullCartTag : ReplicaTag

/** The keyed carts (by whether bonuses are spent), which checkout reads. */
object KeyedCartTag : ReplicaTag

/** A second tag of the keyed carts. */
object KeyedCartExtraTag : ReplicaTag
