package cartmain

import app.di8.ComponentFactory
import cart.main.ShopActions
import cart.main.ShopActions.ShopEvent
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get

/**
 * The cart tab's main screen; every collaborator comes from the factory's container, the two
 * ShopService ones (cart and cart products) from the one cart repository.
 */
internal fun ComponentFactory.createMainCartComponent(
    componentContext: ComponentContext,
    onOutput: (ShopEvent) -> Unit,
): ShopActions = RealCartMainComponent(
    componentContext,
    onOutput,
    errorHandler = get(),
    cartRepository = get(),
    profileRepository = get(),
    selectionsRepository = get(),
    orderPlacementRepository = get(),
    favoriteJobLauncher = get(),
    authStatusProvider = get(),
    messageService = get(),
    cartJobLauncher = get(),
    appCoroutineScope = get(),
    externalAppService = get(),
    analyticsService = get(),
    bannersRepository = get(),
    cartProductsHandler = get(),
    productDetailsHandler = get(),
    insiderService = get(),
    galvenorService = get(),
    techTracker = get(),
    onboardingRepository = get(),
)
