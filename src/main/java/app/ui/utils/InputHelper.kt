package app.ui.utils

import catalog2.SearchQuery
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.StateFlow
import ru.mobileup.kmm_form_validation.control.InputControl
import ru.mobileup.kmm_form_validation.options.KeyboardOptions

/**
 * A text field living in the component's scope, and its text as a search query.
 */
object InputHelper {
    fun create(keeper: ComponentContext, inputOptions: KeyboardOptions): InputControl =
        InputControl(coroutineScope = keeper.componentScope, keyboardOptions = inputOptions)

    fun bindValue(control: InputControl, keeper: ComponentContext): StateFlow<SearchQuery> =
        computed(keeper, control.text) { SearchQuery(it) }
}
