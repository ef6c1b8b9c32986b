/*
 * Shared callback returning an empty list for any Context; List<Nothing> fits produceMigrations.
 */
package app.datastore

import android.content.Context

class ContextNoOpCallback : (Context) -> List<Nothing> {

    override fun invoke(context: Context): List<Nothing> = emptyList()

    companion object {

        val instance = ContextNoOpCallback()
    }
}
