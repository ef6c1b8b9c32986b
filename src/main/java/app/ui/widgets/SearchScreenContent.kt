/*
 * Holds two composable bodies in one class, chosen by the caseId the constructor sets. The
 * SearchComponent constructor draws an AppRowToolbar whose content is AppRowToolbarContent. The
 * list constructor calls ListContent with the stored modifier and list. target and argument are
 * cast inside each case, so they must keep the types the matching constructor takes.
 */
package app.ui.widgets

import androidx.compose.runtime.k0_2
import app.lists.ListContent
import app.toolbar.AppRowToolbar
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class SearchScreenContent private constructor(
    private val caseId: Int,
    private val target: Any,
    private val argument: Any,
) : (androidx.compose.runtime.h_2, Int) -> Unit {

    constructor(flags: Int, modifier: androidx.compose.ui.e_2, list: List<*>) : this(1, list, modifier)

    constructor(viewModel: SearchComponent, showClearIcon: k0_2<*>) : this(0, viewModel, showClearIcon)

    override fun invoke(composer: androidx.compose.runtime.h_2, changed: Int) {
        when (caseId) {
            0 -> {
                // 0xb keeps bits 0, 1 and 3. Example: changed 6 masks to 2 and, if composer.r() is
                // true, the toolbar is not built; changed 3 masks to 3 and builds.
                if ((changed and 0xb) == 2 && composer.r()) {
                    composer.w()
                } else {
                    AppRowToolbar(
                        null, ComposableSingletons.toolbarLeading,
                        Z.c_2.c(-710221280, composer, AppRowToolbarContent(target as SearchComponent, argument as k0_2<Any?>)),
                        null, false, null, 0L, composer, 432, 121
                    )
                }
            }
            else -> {
                // The flags for ListContent are always 9 passed through K.n_2.d, not taken from
                // changed.
                val updatedChanged = K.n_2.d(9)
                val list = target as List<*>
                ListContent(updatedChanged, composer, argument as androidx.compose.ui.e_2, list)
            }
        }
    }
}
