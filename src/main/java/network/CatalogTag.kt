package network

import me.brabebex.replica.common.ReplicaTag

/** Tags the catalog's cached listings so they can be invalidated together. */
object CatalogTag : ReplicaTag
