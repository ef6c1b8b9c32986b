/*
 * Turns a boxed Number into an Int via toInt, truncating 7.5 to 7; any other type fails the cast.
 */
package productdetail

internal object IntValueMapper : Function1<Any, Int> {
   override fun invoke(p1: Any) = (p1 as Number).toInt()
}
