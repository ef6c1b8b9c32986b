package li

/** kotlinx.coroutines StateFlow under its minified name. */
typealias h0_2<T> = kotlinx.coroutines.flow.StateFlow<T>
