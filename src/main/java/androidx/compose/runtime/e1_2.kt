package androidx.compose.runtime

import bridge.runComposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** SnapshotStateKt: the state factories and flow adapters that lowered code calls. */
object e1_2 {
    /** StateFlow.collectAsState() with an explicit composer. */
    @JvmStatic
    fun <T> b(flow: StateFlow<T>, composer: Composer): MutableState<T> {
        var state: State<T>? = null
        val content: @Composable () -> Unit = { state = flow.collectAsState() }
        composer.runComposable(content)
        // collectAsState keeps its value in a mutable state; lowered code reads it as one.
        @Suppress("UNCHECKED_CAST")
        return state as MutableState<T>
    }

    /** mutableStateOf(value) with the structural equality policy. */
    @JvmStatic
    fun <T> g(value: T): MutableState<T> = mutableStateOf(value)

    /** snapshotFlow(block) */
    @JvmStatic
    fun <T> i(block: () -> T): Flow<T> = snapshotFlow(block)
}
