package navigation

import com.arkivanov.decompose.router.stack.StackNavigator
import com.arkivanov.decompose.router.stack.bringToFront
import com.arkivanov.decompose.router.stack.navigate
import com.arkivanov.decompose.router.stack.pop

/**
 * Tab switches on a stack whose configurations are tabs: a tab already in the stack is moved to
 * the top with its state, otherwise it is created there.
 */
object StackNavigationActions {
    fun <C : Any> navigate(stack: StackNavigator<C>, configuration: C) {
        stack.bringToFront(configuration)
    }

    fun <C : Any> pop(stack: StackNavigator<C>) {
        stack.pop()
    }
}

fun <C : Any> StackNavigator<C>.navigateToTab(configuration: C) {
    bringToFront(configuration)
}

fun <C : Any> StackNavigator<C>.navigateBack() {
    pop()
}

/**
 * Moves the given configurations to the top in the order given, so the last one is active and the
 * ones before it lie right under it.
 */
fun <C : Any> StackNavigator<C>.bringToFrontAll(vararg configurations: C) {
    navigate { stack -> stack.filterNot { it in configurations } + configurations }
}

/**
 * Shows [configuration]: back to it when it is already in the stack (dropping what lies above it),
 * pushed on top otherwise.
 */
fun <C : Any> StackNavigator<C>.switchTo(configuration: C) {
    navigate { stack ->
        val index = stack.indexOf(configuration)
        if (index >= 0) stack.take(index + 1) else stack + configuration
    }
}
