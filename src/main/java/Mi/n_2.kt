package Mi

/** Replica KeyedFetcher under its minified name. */
typealias n_2<K, T> = me.brabebex.replica.keyed.KeyedFetcher<K, T>
