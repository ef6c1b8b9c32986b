package ui.component

import kotlinx.coroutines.flow.StateFlow
import li.j0_2
import com.arkivanov.decompose.ComponentContext

class UrlComponentImpl(
    componentContext: ComponentContext,
    url: String,
) : ComponentContext by componentContext, UrlComponent {

    /**
     * Built from the constructor url through j0_2.a. The ComponentContext members delegate to componentContext.
     */
    override val urlFlow: StateFlow<String> = j0_2.a(url)
}
