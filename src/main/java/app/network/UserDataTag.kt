package app.network

import me.brabebex.replica.common.ReplicaTag

/** Every replica holding the signed-in user's data. */
object UserDataTag : ReplicaTag
