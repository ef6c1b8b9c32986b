package ii

/** kotlinx.coroutines CoroutineScope under its minified name. */
typealias H_2 = kotlinx.coroutines.CoroutineScope
