package flow

/** A read-only observable value, as the components expose their state: kotlinx's StateFlow. */
typealias ChildStackValue<T> = kotlinx.coroutines.flow.StateFlow<T>
