/*
 * Builds the child component for each stack configuration of RealBeautyServicesComponent. The list
 * configuration gets BeautyComponentImpl, whose outputs go through BeautyListOutputHandler. The
 * details configuration gets ScreenEntryComponent, which is driven by BeautyDetailsOutputHandler.
 * The registration configuration gets a UrlComponent for its URL. Dependencies come from
 * receiver.componentFactory through Koin's get(), and each one is resolved by the type of the
 * parameter it fills. Every component is given the componentContext passed in, so its lifecycle
 * follows its stack entry.
 */
package app.beauty2

import app.beauty.component.BeautyComponentImpl
import app.beauty2.BeautyServicesComponent.Child
import app.beauty2.RealBeautyServicesComponent.ChildConfig
import app.catalog.urlcomponent.UrlComponent
import app.ui.entry.ScreenEntryComponent
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get

internal class BeautyServicesChildFactory(
    private val receiver: RealBeautyServicesComponent,
) : (ChildConfig, ComponentContext) -> Child {
    override fun invoke(config: ChildConfig, componentContext: ComponentContext): Child {
        return when (config) {
            ChildConfig.ListConfig -> {
                // Both handlers hold the same receiver, so pushes from either screen land on one
                // stack.
                val component = BeautyComponentImpl(
                    componentContext = componentContext,
                    output = BeautyListOutputHandler(
                        receiver = receiver
                    ), errorHandler = receiver.componentFactory.get(),
                    beautyRepository = receiver.componentFactory.get(),
                    toolbarCategoriesRepository = receiver.componentFactory.get(),
                    analyticsHandler = receiver.componentFactory.get(),
                    eventHandler = receiver.componentFactory.get()
                )

                Child.List(
                component = component
            )
            }
            is ChildConfig.Details -> {
                val itemId = config.itemId
                val output = BeautyDetailsOutputHandler(
                    receiver = receiver
                )
                // The screen is identified by the raw value inside the item id rather than the id
                // wrapper itself.
                val component = ScreenEntryComponent(
                    componentContext = componentContext,
                    screenId = itemId.value,
                    onOutput = output,
                    errorHandler = receiver.componentFactory.get(),
                    beautyRepository = receiver.componentFactory.get(),
                    insiderService = receiver.componentFactory.get(),
                    galvenorService = receiver.componentFactory.get()
                )

                Child.Details(
                component = component
            )
            }
            is ChildConfig.RegistrationConfig -> {
                val url = config.url
                // No output handler is passed, so the registration screen reports nothing back to
                // this component.
                Child.Registration(
                component = UrlComponent(
                    componentContext = componentContext,
                    url = url
                )
            )
            }
        }
    }
}
