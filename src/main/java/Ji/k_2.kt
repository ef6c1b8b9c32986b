package Ji

/** Replica ReplicaTag under its minified name. */
typealias k_2 = me.brabebex.replica.common.ReplicaTag
