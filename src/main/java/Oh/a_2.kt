package Oh

/** kotlin Continuation under its minified name. */
typealias a_2<T> = kotlin.coroutines.Continuation<T>
