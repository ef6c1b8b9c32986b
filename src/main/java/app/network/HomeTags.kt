package app.network

import me.brabebex.replica.common.ReplicaTag

/** Marks replicas whose data depends on the selected city. */
object CityDependentTag : ReplicaTag

/** Marks replicas whose data depends on whether the user is signed in. */
object AuthDependentTag : ReplicaTag
