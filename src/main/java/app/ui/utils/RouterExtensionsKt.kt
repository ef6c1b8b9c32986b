package app.ui.utils

import app.catalog.ui.MultiActionLambda
import catalog.MultiLambda
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.StackNavigator
import com.arkivanov.decompose.router.stack.navigate
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import coroutines.createLifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import state.ObservableState

fun ComponentContext.lifecycleCoroutineScope(): CoroutineScope {
    // Once destroyed, nothing is stored in instanceKeeper, so every call returns a new scope.
    if (lifecycle.state == Lifecycle.State.DESTROYED) {
        return createLifecycleScope(lifecycle)
    }
    val keeper = instanceKeeper
    // The key is a fixed object, so all callers on one instanceKeeper share a single scope.
    val key = SettingsStore
    val holder = keeper.get(key) as? CoroutineScopeHolder
    return if (holder != null) {
        holder.scope
    } else {
        val scope = createLifecycleScope(lifecycle)
        instanceKeeper.put(key, CoroutineScopeHolder(scope))
        scope
    }
}

fun <T: Any> StackNavigator<T>.pushConfiguration(configuration: T) {
    navigate(MultiLambda(5, configuration))
}

fun <T: Any> StackNavigator<T>.replaceAllConfiguration(configuration: T) {
    val onComplete = NorneZaOutputHandler
    // The callback runs after the whole stack has been replaced.
    navigate(MultiActionLambda(6, configuration)) { _, _ -> onComplete() }
}

fun <T: Any> ObservableState<T>.registerStackTag(stackTag: String) {
    subscribe(AppButtonContent(stackTag))
}

fun <T: Any> ObservableState<T>.observeWithLifecycle(lifecycle: Lifecycle): MutableStateFlow<T> {
    // Reads the current value under the state's lock so the flow starts from it.
    val current = synchronized(lock) {
        value
    }
    val flow = MutableStateFlow(current)
    // A destroyed lifecycle never fires doOnDestroy again, so no observer is added and the flow
    // keeps its initial value.
    if (lifecycle.state != Lifecycle.State.DESTROYED) {
        val observer: (T) -> Unit = { flow.value = it }
        subscribe(observer)
        val unsubscribeObserver = { unsubscribe(observer) }
        lifecycle.doOnDestroy(unsubscribeObserver)
    }
    return flow
}
