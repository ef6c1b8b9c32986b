package replica.paged

/**
 * Wraps this keyed replica so it can be used as a ListReplica.
 */
fun <T : Any> KeyedReplica<*, T>.toNormal(): PagedToNormalReplica<T> = PagedToNormalReplica(this)
