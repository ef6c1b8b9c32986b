/*
 * Persists recent search queries in the "search" settings as one string under a single key, joined
 * with "~", newest first, and keeps at most five distinct entries. Every read splits that string
 * again, so the separator must never appear inside a stored query.
 */
package catalog.search

import app.settings2.SettingsProvider

/**
 * Хранилище для истории поиска.
 * На базе модуля [settings].
 */
class SearchHistoryStore(
    settingsFactory: SettingsProvider
) {

    private val settings = settingsFactory.openSettings("search")

    suspend fun addSearchQuery(query: String) {
        // "~" is the separator, so it is stripped from the query first; "a~b" is stored as "ab".
        val string = query.replace("~", "")
        val history = settings.getString(SEARCH_HISTORY_KEY)?.split("~")
        // Example: with history [b, a], adding "a" gives [a, b, a], and distinct keeps the first
        // occurrence to give [a, b]. A sixth distinct entry pushes out the oldest one.
        val newHistories = if (history != null) {
            (buildList {
                add(string)
                addAll(history)
            }.distinct()).let { if (it.size > 5) it.take(HISTORY_MAX) else { it } }
        } else listOf(string)
        settings.putString(SEARCH_HISTORY_KEY, newHistories.joinToString(separator = "~"))
    }

    /**
     * Returns an empty list when nothing has been stored under the key.
     */
    suspend fun getSearchHistory(): List<String> {
        return settings.getString(SEARCH_HISTORY_KEY)
            ?.split("~") ?: emptyList()
    }

    suspend fun removeSearchQuery(query: String) {
        val history = settings.getString(SEARCH_HISTORY_KEY)?.split("~") ?: return
        // List minus removes only the first element equal to query.
        val rest = history - query
        // Removing the last entry leaves no history: "" would read back as one blank entry.
        if (rest.isEmpty()) settings.remove(SEARCH_HISTORY_KEY) else settings.putString(SEARCH_HISTORY_KEY, rest.joinToString(separator = "~"))
    }

    suspend fun clean() {
        settings.remove(SEARCH_HISTORY_KEY)
    }

    companion object {
        private const val HISTORY_MAX = 5
        private const val SEARCH_HISTORY_KEY = "searchHistory"
    }
}
