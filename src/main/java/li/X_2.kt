package li

/** kotlinx.coroutines StateFlow under its minified name. */
typealias X_2<T> = kotlinx.coroutines.flow.StateFlow<T>
