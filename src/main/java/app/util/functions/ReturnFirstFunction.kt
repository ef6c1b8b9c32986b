/*
 * Three-argument function that returns its first argument unchanged and ignores the component
 * context and the third value.
 */
package app.util.functions

import Ba.q_2
import com.arkivanov.decompose.ComponentContext

internal object ReturnFirstFunction: (Any, ComponentContext, q_2) -> Any {
    override fun invoke(p1: Any, p2: ComponentContext, p3: q_2): Any = p1
}
