package app.brand

import app.errors.ErrorHandler
import app.ui.utils.LoadableState
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import norneza.DiorDestination

class BrandComponent(
    private val componentContext: ComponentContext,
    errorHandler: ErrorHandler,
) : ComponentContext by componentContext,
    HistoriesProvider
{

    // Starts with the history page as content, so the screen has a destination from
    // construction on.
    override val histories: MutableStateFlow<LoadableState<DiorDestination>> =
        MutableStateFlow(
            LoadableState<DiorDestination>(
                loading = false,
                data = DiorDestination.DiorHistory.DEFAULT,
            )
        )

}
