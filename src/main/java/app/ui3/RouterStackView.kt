package app.ui3

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import app.router.compose.StackHost
import com.arkivanov.decompose.Child
import com.arkivanov.decompose.router.stack.ChildStack

@Composable
fun <C : Any, T : Any> showStack(stack: ChildStack<C, T>,
                                 modifier: Modifier = Modifier,
                                 content: @Composable (child: Child.Created<C, T>) -> Unit) {

    val saveableStateHolder = rememberSaveableStateHolder()

    // Keys of every child now in the stack; each child's saved state is scoped by its key.
    val childKeys = HashSet<Any>()
    for (c in stack.items) {
        childKeys.add(m5.f_2.a(c.configuration))
    }
    rememberChildKeys(saveableStateHolder, childKeys)

    // Uses the same key as the set above, so state follows a child while its configuration stays.
    StackHost.Stack(stack = stack, modifier = modifier, childContent = { active ->
        @Suppress("UNCHECKED_CAST")
        val child = active as Child.Created<C, T>
        saveableStateHolder.SaveableStateProvider(m5.f_2.a(child.configuration)) {
            content(child)
        }
    })
}

// Tracks the current child keys per state holder so states of removed children can be dropped.
@SuppressLint("ComposableNaming")
@Composable
fun rememberChildKeys(saveableStateHolder: SaveableStateHolder, keys: HashSet<Any>) {
    // Kept across recompositions for the same holder; seeded with the first key set seen.
    val childKeys = remember(saveableStateHolder) {
        ChildKeys().apply { this.keys = keys }
    }

    // Runs when the holder or key set changes; drops states of keys no longer in the current set.
    DisposableEffect(saveableStateHolder, keys) {
        // Structural set comparison, so equal contents skip removal.
        if (childKeys.keys != keys) {
            (childKeys.keys - keys).forEach(saveableStateHolder::removeState)
        }

        childKeys.keys = keys

        onDispose {}
    }
}

/** The stack's active child, drawn by childContent, under the name the screens call it by. */
@Composable
fun <C : Any, T : Any> RouterStackView(
    stack: ChildStack<C, T>,
    modifier: Modifier = Modifier,
    childContent: @Composable (child: Child.Created<C, T>) -> Unit
) = showStack(stack, modifier, childContent)
