/*
 * Function that ignores its argument and always returns null.
 */
package productdetail

import kotlin.jvm.functions.Function1

object NullLambda : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? = null
}
