package cj

/** Replica ReplicaSettings under its minified name. */
typealias p_2 = me.brabebex.replica.single.ReplicaSettings
