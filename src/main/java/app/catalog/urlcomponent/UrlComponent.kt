/*
 * Holds a URL in a state flow set once at construction, while delegating every ComponentContext
 * member to the given context.
 */
package app.catalog.urlcomponent

import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class UrlComponent(
    componentContext: ComponentContext,
    url: String
) : ComponentContext by componentContext, HasUrlState {

    override val urlState: StateFlow<String> = MutableStateFlow(url)
}
