/*
 * Holds a query, a modifier and flags, and when invoked calls SectionLabel with them. It sets the
 * low bit of changed through updateChangedFlags and ignores force.
 */
package app.ui.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

class SearchContentLambda(
    val query: String,
    val modifier: Modifier,
    val changed: Int,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        SectionLabel(query, modifier, composer, updateChangedFlags(changed or 1), changedFlags)
    }
}
