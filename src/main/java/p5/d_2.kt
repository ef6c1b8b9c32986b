package p5

import bridge.runComposable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.extensions.compose.stack.Children
import com.arkivanov.decompose.router.stack.ChildStack

/**
 * Decompose's Compose stack extensions under their minified name, for lowered callers that pass
 * the composer: a is Children(stack, modifier) { child -> content(child) } (no animation, the
 * default its mask gives), b keeps the saved states of the given child keys only.
 */
object d_2 {
    @JvmStatic
    fun a(
        stack: ChildStack<*, *>,
        modifier: Modifier,
        content: Function3<Any?, Composer, Int, Any?>,
        composer: Composer,
        changed: Int,
        defaultsMask: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val typedStack = stack as ChildStack<Any, Any>
        val body: @Composable () -> Unit = {
            Children(stack = typedStack, modifier = modifier) { child -> content(child, currentComposer, 0) }
        }
        composer.runComposable(body)
    }

    @JvmStatic
    fun b(holder: SaveableStateHolder, currentKeys: Set<Any>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { retainStates(holder, currentKeys) }
        composer.runComposable(body)
    }

    @Composable
    private fun retainStates(holder: SaveableStateHolder, currentKeys: Set<Any>) {
        val keys = remember(holder) { RetainedKeys(currentKeys) }
        DisposableEffect(holder, currentKeys) {
            keys.set.forEach { if (it !in currentKeys) holder.removeState(it) }
            keys.set = currentKeys
            onDispose {}
        }
    }

    private class RetainedKeys(var set: Set<Any>)
}
