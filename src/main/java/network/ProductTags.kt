package network

import me.brabebex.replica.common.ReplicaTag

/** Tags the shop-in-shop's cached brand listings and landings so they can be invalidated together. */
object CommonReplicaTag : ReplicaTag

/** Tags the replicas that hold product cards (favorite flags included). */
object ProductReplicaTag : ReplicaTag
