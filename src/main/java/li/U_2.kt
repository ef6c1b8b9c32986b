package li

/** kotlinx.coroutines StateFlow under its minified name. */
typealias U_2<T> = kotlinx.coroutines.flow.StateFlow<T>
