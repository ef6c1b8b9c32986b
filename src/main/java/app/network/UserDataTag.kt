package app.network

import me.brabebex.replica.common.ReplicaTag

/**
 * Every replica holding the signed-in user's data: the tag the favourites' replica carries.
 */
object UserDataTag : ReplicaTag
