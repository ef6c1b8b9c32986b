/*
 * A shared function object whose invocation does nothing.
 */
package app.brand

object NoOpLambda : () -> Unit {
    override fun invoke() {}
}
