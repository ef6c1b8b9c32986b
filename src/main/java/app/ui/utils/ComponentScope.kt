/*
 * Ties coroutine scopes and StateFlows to Decompose component lifecycles. A weak map keyed by
 * lifecycle keeps one MainScope per lifecycle, cancels it on destroy and drops its entry. The
 * computed overloads collect eagerly in that scope and are seeded from the sources' current
 * values. toStateFlow mirrors a Value until destroy. A second weak map stores names for Value
 * objects.
 */
package app.ui.utils

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.Value
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * One scope per component lifecycle: every call on the same component returns the same scope,
 * and it is cancelled when the component's lifecycle is destroyed.
 */
val ComponentContext.componentScope: CoroutineScope
    get() = componentScope(this)

/**
 * Returns the same cached scope as componentScope, because both read the same map entry.
 */
val ComponentContext.lifecycleScope: CoroutineScope
    get() = componentScope(this)

/**
 * Weak keys let a lifecycle that is no longer referenced drop out of the map. Every access to the
 * map holds its monitor.
 */
private val lifecycleScopes = java.util.WeakHashMap<Lifecycle, CoroutineScope>()

fun componentScope(componentContext: ComponentContext): CoroutineScope {
    val lifecycle = componentContext.lifecycle
    // An already destroyed lifecycle gets a scope whose job is cancelled from the start, and
    // nothing is cached for it.
    if (lifecycle.state == Lifecycle.State.DESTROYED) {
        return CoroutineScope(SupervisorJob().apply { cancel() })
    }
    // The lookup and the insert share one lock, so concurrent callers on the same lifecycle
    // receive the same scope.
    synchronized(lifecycleScopes) {
        lifecycleScopes[lifecycle]?.let { return it }
        val scope = MainScope()
        lifecycleScopes[lifecycle] = scope
        // The destroy callback runs later, outside this lock, so it takes the lock again to remove
        // the entry.
        lifecycle.doOnDestroy {
            scope.cancel()
            synchronized(lifecycleScopes) { lifecycleScopes.remove(lifecycle) }
        }
        return scope
    }
}

/**
 * The value as a StateFlow that follows it until the lifecycle is destroyed.
 */
fun <T : Any> Value<T>.toStateFlow(lifecycle: Lifecycle): StateFlow<T> {
    // The flow is seeded with the Value's current content, so it has a value before any update.
    val state = MutableStateFlow(value)
    if (lifecycle.state != Lifecycle.State.DESTROYED) {
        // On a destroyed lifecycle there is no subscription, and the flow keeps its first value.
        val cancellation = subscribe { state.value = it }
        lifecycle.doOnDestroy { cancellation.cancel() }
    }
    return state.asStateFlow()
}

/**
 * Holds the names set by attachName. Weak keys mean a name does not keep its Value alive.
 */
private val valueNames = java.util.WeakHashMap<Value<*>, String>()

/**
 * Names a navigation value, for logging which stack a change came from.
 */
fun <T : Any> Value<T>.attachName(name: String) {
    synchronized(valueNames) { valueNames[this] = name }
}

fun Value<*>.attachedName(): String? = synchronized(valueNames) { valueNames[this] }

/**
 * A StateFlow computed from other StateFlows, kept up to date in the component's scope.
 */
fun <T, R> ComponentContext.computed(flow: StateFlow<T>, transform: (T) -> R): StateFlow<R> =
    flow.map(transform).stateIn(componentScope, SharingStarted.Eagerly, transform(flow.value))

/**
 * As with one flow, the first value is computed synchronously, so .value is correct before combine
 * emits, and Eagerly keeps collecting until the scope is cancelled.
 */
fun <T1, T2, R> ComponentContext.computed(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    transform: (T1, T2) -> R
): StateFlow<R> =
    combine(flow1, flow2, transform)
        .stateIn(componentScope, SharingStarted.Eagerly, transform(flow1.value, flow2.value))

fun <T1, T2, T3, R> ComponentContext.computed(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    transform: (T1, T2, T3) -> R
): StateFlow<R> =
    combine(flow1, flow2, flow3, transform)
        .stateIn(componentScope, SharingStarted.Eagerly, transform(flow1.value, flow2.value, flow3.value))

fun <T1, T2, T3, T4, R> ComponentContext.computed(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    transform: (T1, T2, T3, T4) -> R
): StateFlow<R> =
    combine(flow1, flow2, flow3, flow4, transform)
        .stateIn(componentScope, SharingStarted.Eagerly, transform(flow1.value, flow2.value, flow3.value, flow4.value))

fun <T1, T2, T3, T4, T5, T6, T7, R> ComponentContext.computed(
    flow1: StateFlow<T1>,
    flow2: StateFlow<T2>,
    flow3: StateFlow<T3>,
    flow4: StateFlow<T4>,
    flow5: StateFlow<T5>,
    flow6: StateFlow<T6>,
    flow7: StateFlow<T7>,
    transform: (T1, T2, T3, T4, T5, T6, T7) -> R
): StateFlow<R> {
    // The list order fixes each value's position: values[0] comes from flow1, up to values[6] from
    // flow7.
    val flows = listOf(flow1, flow2, flow3, flow4, flow5, flow6, flow7)
    @Suppress("UNCHECKED_CAST")
    fun apply(values: List<Any?>) =
        transform(values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5, values[5] as T6, values[6] as T7)
    // combine over the list hands over an array, so both it and the seed become lists for apply.
    return combine(flows) { apply(it.toList()) }.stateIn(componentScope, SharingStarted.Eagerly, apply(flows.map { it.value }))
}

/**
 * Gives the non-extension form of computed, for callers that pass the context as an argument.
 * Without its own JVM name it would share the extension's JVM signature.
 */
@JvmName("computedIn")
fun <T, R> computed(
    componentContext: ComponentContext,
    flow: StateFlow<T>,
    transform: (T) -> R
): StateFlow<R> = componentContext.computed(flow, transform)
