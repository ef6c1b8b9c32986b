/*
 * Ignores its argument and always returns null; use the shared instance.
 */
package help.content

internal class AlwaysNullFunction : Function1<Any?, String?> {
	
	override fun invoke(type: Any?): String? {
		return null;
	}
	
	companion object {
		val instance = AlwaysNullFunction()
	}
}
