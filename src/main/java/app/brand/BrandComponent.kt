package app.brand

import app.errors.ErrorHandler
import app.ui.utils.LoadableState
import li.MutableState
import m5.ComponentContext
import norneza.Destination

class BrandComponent(
    private val componentContext: ComponentContext,
    errorHandler: ErrorHandler,
) : ComponentContext by componentContext,
    HistoriesProvider
{

    // Starts with Destination.History as content, so the screen has a destination from
    // construction on.
    override val histories: MutableState<LoadableState<Destination>> =
        MutableState(
            LoadableState<Destination>(
                false,
                content = Destination.History,
                null,
                8
            )
        )

}
