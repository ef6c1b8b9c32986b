package com.valnodor.mobileapp.features.favorites

import app.di8.ComponentFactory
import catalog.CatalogActions
import com.arkivanov.decompose.ComponentContext
import favorites.RealFavoritesComponent
import org.koin.core.component.get

/**
 * The Favorites tab; its requests (open the catalog, a product, the quick product sheet) go to
 * onOutput.
 */
internal fun ComponentFactory.createFavoritesComponent(
    componentContext: ComponentContext,
    onOutput: (CatalogActions.CatalogEvent) -> Unit,
): CatalogActions = RealFavoritesComponent(
    componentContext,
    onOutput,
    errorHandler = get(),
    favoriteRepository = get(),
    favoriteJobLauncher = get(),
    shopService = get(),
)
