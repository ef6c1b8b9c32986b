package app.util.functions

import Ba.q_2
import m5.b_2

/**
 * Returns its first argument unchanged; the other two arguments are ignored.
 */
internal object ReturnFirstFunction: (Any, b_2, q_2) -> Any {
    override fun invoke(p1: Any, p2: b_2, p3: q_2): Any = p1
}
