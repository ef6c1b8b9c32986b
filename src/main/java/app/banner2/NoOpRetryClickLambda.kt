/*
 * A callback taking a String that ignores it and does nothing.
 */
package app.banner2

object NoOpRetryClickLambda : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
