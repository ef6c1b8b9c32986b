package Xi

/** Replica PagedLoadingStatus under its minified name. */
typealias g_2 = me.brabebex.replica.paged.PagedLoadingStatus
