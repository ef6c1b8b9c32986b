package app.ui.utils

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigator
import com.arkivanov.decompose.router.stack.push
import com.arkivanov.decompose.router.stack.pushToFront
import com.arkivanov.decompose.value.Value
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

// All callers on one component share a single scope (see componentScope).
fun ComponentContext.lifecycleCoroutineScope(): CoroutineScope = componentScope(this)

@JvmName("lifecycleCoroutineScopeOf")
fun lifecycleCoroutineScope(componentContext: ComponentContext): CoroutineScope = componentScope(componentContext)

fun <T: Any> StackNavigator<T>.pushConfiguration(configuration: T) {
    push(configuration)
}

// Moves the configuration to the top of the stack: only its first occurrence is dropped, and an
// absent one is still added.
fun <T: Any> StackNavigator<T>.replaceAllConfiguration(configuration: T) {
    pushToFront(configuration)
}

fun <T: Any> Value<T>.registerStackTag(stackTag: String) {
    attachName(stackTag)
}

fun <T: Any> Value<T>.observeWithLifecycle(lifecycle: Lifecycle): MutableStateFlow<T> {
    val flow = MutableStateFlow(value)
    // A destroyed lifecycle never fires doOnDestroy again, so no observer is added and the flow
    // keeps its initial value.
    if (lifecycle.state != Lifecycle.State.DESTROYED) {
        val cancellation = subscribe { flow.value = it }
        lifecycle.doOnDestroy { cancellation.cancel() }
    }
    return flow
}
