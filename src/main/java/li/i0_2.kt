package li

/** kotlinx.coroutines StateFlow under its minified name. */
typealias i0_2<T> = kotlinx.coroutines.flow.StateFlow<T>
