/*
 * A shared no-op () -> Unit callback that does nothing when invoked.
 */
package app.banner2

public object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
