package com.valnodor.mobileapp.features.personal_offers

import app.di8.ComponentFactory
import com.arkivanov.decompose.ComponentContext
import news.ui.NewsViewModel
import news.ui.RealSelviVikListComponent
import org.koin.core.component.get

/** The personal offers list, as the personal offers host builds it. */
fun ComponentFactory.createSelviVikListComponent(
    componentContext: ComponentContext,
    onOutput: (NewsViewModel.Action) -> Unit,
): NewsViewModel = RealSelviVikListComponent(componentContext, onOutput, get(), get(), get(), get(), get())
