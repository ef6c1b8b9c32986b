/*
 * A callback taking an Int that ignores it and does nothing.
 */
package app.banner2

object NoOpIntLambda : Function1<Int, Unit> {
    override fun invoke(value: Int) {
    }
}
