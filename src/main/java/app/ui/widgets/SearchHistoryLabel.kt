/*
 * Builds a history row's key by prefixing the entry with "search history ".
 */
package app.ui.widgets

object SearchHistoryLabel : (String) -> String {
    override fun invoke(entry: String): String {
        return "search history " + entry
    }
}
