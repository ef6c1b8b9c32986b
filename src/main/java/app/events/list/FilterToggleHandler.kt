/*
 * Checking adds date to selected, and unchecking removes date from both selected and removed;
 * removing an absent key changes nothing.
 */
package app.events.list

internal class FilterToggleHandler(
    private val selected: MutableMap<String, Unit>,
    private val date: String,
    private val removed: MutableMap<String, Unit>
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if (value) selected[date] = Unit else {
            selected.remove(date)
            removed.remove(date)
        }
    }
}
