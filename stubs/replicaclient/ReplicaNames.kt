// Joins the names that package replicaclient gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ReplicaClient.
package replicaclient

import me.brabebex.replica.client.invalidateByTag as clientInvalidateByTag

typealias ReplicaClient = me.brabebex.replica.client.ReplicaClient

suspend fun ReplicaClient.invalidateByTag(
    tag: me.brabebex.replica.common.ReplicaTag,
    mode: me.brabebex.replica.common.InvalidationMode = me.brabebex.replica.common.InvalidationMode.RefreshIfHasObservers,
) = clientInvalidateByTag(tag, mode)
