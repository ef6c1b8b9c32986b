package app.network

import me.brabebex.replica.common.ReplicaTag

/** Marks replicas whose data is cleared with the user's data. */
object ClearDataStrategy : ReplicaTag

/** Marks replicas whose data is reset when the session changes. */
object ResetDataStrategy : ReplicaTag
