package app.productsearch
import a1.a
import A0.O
import a1.f1
import A0.e1
import A0.a_6
import A0.b

/**
 * Layout lambda: measures the child with constraints adjusted by twice 16
 * and places it at (0, 0) in a layout of the child's size.
 */
object MeasurePolicy : Function3<A0.d0_2, A0.Z_2, a1.b_2, Any> {
    override operator fun invoke(
        lazyColumn: A0.d0_2,
        measurable: A0.Z_2,
        constraints: a1.b_2
    ): Any {
        // The first bound is f1(16f) doubled; for example, 16 mapped to 16 gives 32. constraints.a
        // is passed through unchanged.
        val subComposition = measurable.O(a1.c_2.i(lazyColumn.f1(16f) * 2, 0, constraints.a))
        // The layout takes the child's measured size, so the parent is never larger than the
        // child.
        return lazyColumn.e1(subComposition.a_6, subComposition.b, PlaceablePlacement(subComposition))
    }
}
