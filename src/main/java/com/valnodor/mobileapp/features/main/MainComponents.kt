/*
 * Builds the main tabs component by pulling nine collaborators from the Koin container and passing
 * them, with the factory itself, to RealMainComponent. Each lookup runs once per call, at the
 * moment the component is created.
 */
package com.valnodor.mobileapp.features.main

import app.content.ToolbarCategoriesRepository
import app.deeplink.DeepLinkParser
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.external.ExternalAppService
import app.orders.repository.MyOrdersRepository
import catalog2.BooleanFlag
import catalog2.ShopService
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent
import domain.AuthStatusProvider
import org.koin.core.component.get
import veltanix.TrackingCallback

/**
 * The bottom tabs; their outputs that leave the tabs go to onOutput.
 */
fun ComponentFactory.createMainComponent(
    componentContext: ComponentContext,
    onOutput: (MainComponent.Output) -> Unit,
): MainComponent {
    // The declared type of each val decides what get() resolves, so a local name can differ from
    // its type, as cartProductsHandler does for ShopService.
    val analyticsService: TrackingCallback = get()
    val externalAppService: ExternalAppService = get()
    val errorHandler: ErrorHandler = get()
    val toolbarCategoriesRepository: ToolbarCategoriesRepository = get()
    val cartProductsHandler: ShopService = get()
    val ordersRepository: MyOrdersRepository = get()
    val authStatusProvider: AuthStatusProvider = get()
    val bottomBarStatusService: BooleanFlag = get()
    val weblinkParser: DeepLinkParser = get()
    // The arguments are positional, so this list must follow RealMainComponent's parameter order;
    // the order of the vals above does not matter, but the order of this list does.
    return RealMainComponent(
        componentContext,
        onOutput,
        this,
        analyticsService,
        externalAppService,
        errorHandler,
        toolbarCategoriesRepository,
        cartProductsHandler,
        ordersRepository,
        authStatusProvider,
        bottomBarStatusService,
        weblinkParser,
    )
}
