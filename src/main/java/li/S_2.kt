package li

/** kotlinx.coroutines MutableStateFlow under its minified name. */
typealias S_2<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
