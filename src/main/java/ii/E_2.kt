package ii

/** kotlinx.coroutines CoroutineExceptionHandler under its minified name. */
typealias E_2 = kotlinx.coroutines.CoroutineExceptionHandler
