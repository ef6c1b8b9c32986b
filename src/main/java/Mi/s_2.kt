package Mi

import me.brabebex.replica.keyed.KeyedReplicaSettings

/** Replica KeyedReplicaSettings's constructor under its minified name, with its defaults mask. */
fun <K : Any> s_2(maxCount: Int, defaultsMask: Int): KeyedReplicaSettings<K> = KeyedReplicaSettings(maxCount = maxCount)
