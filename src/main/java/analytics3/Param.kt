/*
 * Typed wrappers for event parameter values, closed as a sealed interface so a when over Param can
 * be exhaustive.
 */
package analytics3

sealed interface Param {
    data class StringParam (val value: String) : Param
    data class DoubleParam (val value: Double) : Param
    data class IntParam (val value: Int) : Param
    data class LongParam (val value: Long) : Param
    data class BooleanParam (val value: Boolean = false) : Param
    data class MapParam (val value: Map<*, *>) : Param
    data class StringListParam (val value: ArrayList<*>) : Param {
        companion object {
            fun joinValues(list: ArrayList<*>): String {
                // E.g. a list of a and b gives "[a, b]".
                return list.joinToString(", ", "[", "]")
            }
        }
    }
}
