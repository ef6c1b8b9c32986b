/*
 * A String-accepting callback that discards its argument and has no effect.
 */
package app.banner2

object NoOpStringLambda : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
