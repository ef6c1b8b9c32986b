/*
 * Builds the content of a toolbar row as one AppTextField bound to the view model's searchStore,
 * with a localized hint and a search keyboard action that calls onSearchClick. The icon argument
 * is chosen from the showClearIcon state each time this runs.
 */
package app.ui.widgets

import androidx.compose.runtime.k0_2
import app.R
import app.ui.textfield.AppTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.ui.j
import androidx.compose.foundation.layout.RowScope

class AppRowToolbarContent(
    private val viewModel: SearchComponent,
    private val showClearIcon: androidx.compose.runtime.State<*>,
) : (RowScope, androidx.compose.runtime.h_2, Int) -> Unit {

    override fun invoke(appRowToolbar: RowScope, composer: androidx.compose.runtime.h_2, changed: Int) {
        // 0x51 keeps bits 0, 4 and 6, and the field is built unless that gives 16 and composer.r()
        // is true. Example: changed 18 masks to 16, while changed 17 masks to 17 and builds.
        if ((changed and 0x51) == 16 && composer.r()) {
            composer.w()
        } else {
            val modifier = androidx.compose.foundation.layout.e_2.j(
                androidx.compose.foundation.layout.f_2.a, 16f, 0.0f, 0.0f, 0.0f, 14
            )
            val searchStore = viewModel.searchStore
            val hint = H0.e_2.b(R.string.search, composer)
            // The search icon is only shown while the clear icon is hidden.
            val icon = if (!(showClearIcon.value as Boolean)) ComposableSingletons.paddedIcon else null
            // Only onSearch is supplied, so other keyboard actions keep KeyboardActions' default
            // handling.
            AppTextField(
                searchStore, modifier, null, hint, null, 0, 0, null,
                KeyboardActions(onSearch = { viewModel.onSearchClick() }), null, icon, 0L, true, composer, 56, 384, 10996
            )
        }
    }
}
