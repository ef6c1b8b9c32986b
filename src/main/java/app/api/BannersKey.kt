package app.api

import me.brabebex.replica.common.ReplicaTag

/** Marks the banner replicas, so they can be refreshed together. */
val BANNERS_KEY: ReplicaTag = object : ReplicaTag {}
