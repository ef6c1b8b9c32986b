// Joins the names that package client gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ReplicaClient.
package client

typealias ReplicaClient = me.brabebex.replica.client.ReplicaClient
