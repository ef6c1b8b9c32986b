package Hi

/** Replica ReplicaClient under its minified name. */
typealias E_2 = me.brabebex.replica.client.ReplicaClient
