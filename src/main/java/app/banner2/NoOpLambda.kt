/*
 * A no-argument callback whose invocation does nothing and returns Unit.
 */
package app.banner2

object NoOpLambda : Function0<Unit> {
    override fun invoke() {
    }
}
