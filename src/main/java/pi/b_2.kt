package pi

/** kotlinx.coroutines CoroutineDispatcher under its minified name. */
typealias b_2 = kotlinx.coroutines.CoroutineDispatcher
