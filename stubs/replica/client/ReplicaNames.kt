// Joins the names that package replica.client gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ReplicaClient.
package replica.client

typealias ReplicaClient = me.brabebex.replica.client.ReplicaClient
