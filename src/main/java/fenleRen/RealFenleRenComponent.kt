/*
 * Resolves its services from the factory when constructed, then runs initialize from init. It
 * shows a confirmation child in a named dialog slot. The slot is dismissed when the sheet finishes
 * hiding or when the child reports an outcome.
 */
package fenleRen

import app.address.city.CityRepository
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.ui.DialogControl
import app.ui.dialogControl
import app.ui.utils.lifecycleCoroutineScope
import catalog2.SessionFlowSource
import cityConfirmation.CityConfirmationComponent
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.CoroutineScope
import location.LocationService
import org.koin.core.component.get

/**
 * The city sheet over the home screen: for a guest it detects the city once and asks to confirm
 * it; asking for another city goes out as CityChoosingRequested.
 */
internal class RealFenleRenComponent(
    componentContext: ComponentContext,
    private val onInput: (CityChoosingComponent.Input) -> Unit,
    componentFactory: ComponentFactory,
) : ComponentContext by componentContext, CityChoosingComponent {

    internal val cityRepository: CityRepository = componentFactory.get()
    internal val sessionFlowSource: SessionFlowSource = componentFactory.get()
    internal val locationService: LocationService = componentFactory.get()
    internal val errorHandler: ErrorHandler = componentFactory.get()
    /**
     * A coroutine scope bound to this component's lifecycle.
     */
    internal val lifecycleCoroutineScope: CoroutineScope = lifecycleCoroutineScope()

    internal var confirmationDialogShown = false

    /**
     * The factory receives this component, so the children it builds can report back here.
     */
    private val childFactory = CityChoosingComponentFactory(componentFactory, this)

    /**
     * "cityConfirmation" is the key this dialog slot is saved under.
     */
    internal val dialogSlot: DialogControl<CityConfirmationComponent.CityChoosingConfig, CityConfirmationComponent> =
        dialogControl("cityConfirmation", childFactory)

    override val state: DialogControl<*, CityConfirmationComponent> get() = dialogSlot

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so initialize sees
     * every field above already set. An init placed earlier would find them unset.
     */
    init {
        initialize()
    }

    override fun onBottomSheetHideAnimationFinished() = dialogSlot.dismiss()

    /**
     * The dialog is dismissed for any output; only a request for another city is passed on to
     * onInput.
     */
    internal fun onCityConfirmationOutput(output: CityConfirmationComponent.Output) {
        dialogSlot.dismiss()
        if (output is CityConfirmationComponent.Output.AnotherCityRequested) {
            onInput(CityChoosingComponent.Input.CityChoosingRequested)
        }
    }
}
