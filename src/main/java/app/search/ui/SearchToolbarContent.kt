/*
 * Composes the toolbar's trailing content. q.x_2.c gets isSearchEnabled's value cast to Boolean
 * and a remembered FiltersButtonContent built from component and queryState.
 */
package app.search.ui

import androidx.compose.runtime.k0_2
import androidx.compose.runtime.internal.rememberComposableLambda
import kotlin.jvm.functions.Function3
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.K
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class SearchToolbarContent(
    private val isSearchEnabled: k0_2<*>,
    private val component: SearchResultComponent,
    private val queryState: k0_2<*>,
) : Function3<RowScope, androidx.compose.runtime.h_2, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: androidx.compose.runtime.h_2,
        changed: Int
    ) {
        var paramChanged = changed
        val toolbarScope = scope
        if ((paramChanged and 14) == 0) {
            paramChanged = paramChanged or if (composer.K(toolbarScope)) 4 else 2
        }
        // This skips only when the bits masked by 91 equal 18 and r() is true; 18 and 91 gives 18,
        // while 20 and 91 gives 16, so 20 composes.
        if ((paramChanged and 91) == 18 && composer.r()) {
            composer.w()
            return
        }
        q.x_2.c(
            isSearchEnabled.value as Boolean,
            null,
            null,
            null,
            null,
            rememberComposableLambda(
                492476631,
                composer,
                FiltersButtonContent(component, queryState)
            ),
            composer,
            (paramChanged and 14) or 0x180000,
            30
        )
    }
}
