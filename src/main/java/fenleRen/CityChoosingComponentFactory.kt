package fenleRen

import app.di8.ComponentFactory
import cityConfirmation.CityConfirmationComponent
import cityConfirmation.RealCityConfirmationComponent
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get

/**
 * A function-typed factory, so it can be passed wherever a child builder is expected.
 */
internal class CityChoosingComponentFactory(
        private val context: ComponentFactory,
        private val component: RealFenleRenComponent,
) : (
        CityConfirmationComponent.CityChoosingConfig,
        ComponentContext,
        () -> Unit,
) -> CityConfirmationComponent {

    override fun invoke(
            config: CityConfirmationComponent.CityChoosingConfig,
            componentContext: ComponentContext,
            dismiss: () -> Unit,
    ): CityConfirmationComponent {
        // Outputs go back to the detection component. The context.get() calls are resolved by
        // parameter type, so each must match its constructor position.
        return RealCityConfirmationComponent(
                componentContext,
                component::onCityConfirmationOutput,
                config.suggestedCity,
                context.get(),
                context.get(),
        )
    }
}
