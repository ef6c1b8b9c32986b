package cj

/** Replica ReplicaObserver under its minified name. */
typealias o_2<T> = me.brabebex.replica.single.ReplicaObserver<T>
