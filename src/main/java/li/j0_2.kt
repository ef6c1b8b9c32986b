package li

import kotlinx.coroutines.flow.MutableStateFlow

/** kotlinx.coroutines StateFlowKt under its minified name: a is MutableStateFlow(value). */
object j0_2 {
    @JvmStatic
    fun <T> a(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
