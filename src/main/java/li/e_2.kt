package li

/** kotlinx.coroutines Flow under its minified name. */
typealias e_2<T> = kotlinx.coroutines.flow.Flow<T>
