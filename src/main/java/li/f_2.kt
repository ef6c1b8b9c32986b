package li

/** kotlinx.coroutines FlowCollector under its minified name. */
typealias f_2<T> = kotlinx.coroutines.flow.FlowCollector<T>
