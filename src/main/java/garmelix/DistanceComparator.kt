/*
 * Orders pairs by how far the first element, read as an Int, lies from target, nearest first. For
 * example, with target 5, keys 4 and 8 give distances 1 and 3.
 */
package garmelix

internal class DistanceComparator<T>(
    private val target: Int,
) : Comparator<Pair<Any, Any>> {
    override fun compare(
        pair1: Pair<Any, Any>,
        pair2: Pair<Any, Any>,
    ): Int {
        val target = target
        return compareValues(
            a = kotlin.math.abs(target - (pair1.first as Number).toInt()),
            b = kotlin.math.abs(target - (pair2.first as Number).toInt()),
        )
    }
}
