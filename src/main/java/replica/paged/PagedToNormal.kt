package replica.paged

import me.brabebex.replica.paged.PagedReplica

/**
 * Wraps this paged replica so it can be used as a plain replica.
 */
fun <T : Any> PagedReplica<T>.toNormal(): PagedToNormalReplica<T> = PagedToNormalReplica(this)
