/*
 * Each call reports the captured value plus one to onChanged.
 */
package app.catalog.ui4

class IncrementCallback(val value: Int, val onChanged: (Int) -> Unit) : () -> Unit {

    override fun invoke() {
        onChanged(value + 1)
    }
}
