package app.network

import me.brabebex.replica.common.ReplicaTag

/** The order details replicas. */
object OrderDataTag : ReplicaTag

/** The order lists and the order count. */
object OrdersTag : ReplicaTag
